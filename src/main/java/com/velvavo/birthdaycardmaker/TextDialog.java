/*
 * A dialog for editing a given TextView. It copies the view's text into an EditText and lets the
 * user pick an asset font from a spinner, bold or italic from two checkboxes, a pixel size from a
 * seek bar and a color from an AmbilWarna picker, previewing each choice on the EditText. The
 * choices are kept in the public fields selected_font, selectedTypeFace, fontSize and
 * selectedColor. They are written to the target view only when OK is pressed. onCreate finds the
 * views and attaches every listener, so the dialog must be shown before any click can reach
 * onClick.
 */
package com.velvavo.birthdaycardmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextDialog extends Dialog implements
        View.OnClickListener, DialogInterface.OnDismissListener
{
    private Button btnCancel;
    private Button buttonOK;
    private EditText edtMessage;
    private Activity ctx;
    /**
     * Starting color of the picker; each confirmed pick overwrites it, so the picker reopens on
     * the last color chosen.
     */
    private int bgrColor = 0xFF00A2D3;
    public TextView selectedTextView;
    public interface ISelectText{
        void onSelectText();
    }
    public ISelectText observer;
    private Button btnColor;
    private CheckBox cbItalic;
    private CheckBox cbBold;
    public SeekBar sbFontSize;
    /**
     * Indexed directly by spinner position, so it must keep the same length and order as the
     * spinner's labels in onCreate. Entry 0 is empty and means no asset font.
     */
    public String[] fontarr= {"","RomandeADFStd-DemiBold.ttf", "RAVIE.TTF", "COMIC.TTF", "ALGER.TTF", "Arabella.ttf", "ARISTA2.0 LIGHT.TTF", "ARISTA2.0.TTF","Elsie-Black.ttf",
            "GesseleRegular.ttf", "HARNGTON.TTF", "Tangerine_Bold.ttf"};
    public String selected_font="";
    /**
     * Zero means no color was picked, and OK then leaves the target's color as it is.
     */
    public int selectedColor=0;
    public int selectedTypeFace=Typeface.NORMAL;
    /**
     * Zero means the size was never changed, and OK then leaves the target's size alone; otherwise
     * it holds the seek bar progress in pixels.
     */
    public int fontSize=0;

    public TextDialog(Context context, TextView textView)
    {
        super(context);
        // The context is cast to Activity for the picker and the asset lookups, so passing any
        // other Context type throws ClassCastException here.
        ctx = (Activity) context;
        selectedTextView=textView;
    }

    public void dismiss()
    {
        if (buttonOK != null)
            buttonOK = null;
        if (btnCancel != null)
            btnCancel = null;
        super.dismiss();
    }

    public void onBackPressed()
    {
        dismiss();
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnTextColor:
                // The picker opens on bgrColor. OK updates bgrColor, the preview color and
                // selectedColor together; cancel changes nothing.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(ctx, bgrColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        bgrColor=color;
                        edtMessage.setTextColor(bgrColor);
                        selectedColor=color;
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                });
                dialog.show();
                break;
            case R.id.buttonCancel:
                dismiss();
                break;
            case R.id.btnTextOk:
                // Applies the choices in order: text, color, style, size, then font, so the final
                // font call carries the same style as the earlier one.
                selectedTextView.setText(edtMessage.getText().toString());
                if(selectedColor!=0){
                    selectedTextView.setTextColor(selectedColor);
                }
                // The bold/italic style is set first, on the target's current font; a chosen asset
                // font is then set with the same style.
                selectedTextView.setTypeface(Typeface.create(selectedTextView.getTypeface(), selectedTypeFace));
                // The size is in raw pixels, so a progress of 48 gives 48 pixels whatever the
                // screen density.
                if(fontSize!=0){
                    selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                }
                // With no asset font chosen, the target keeps its current font with the style set
                // above. Otherwise the file is loaded from the assets font folder, e.g.
                // "RAVIE.TTF" becomes "font/RAVIE.TTF".
                if(!selected_font.equals("")){
                    Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(),  "font/" + selected_font);
                    selectedTextView.setTypeface(custom_font, selectedTypeFace);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_text);
        btnCancel = (Button) findViewById(R.id.buttonCancel);
        buttonOK = (Button) findViewById(R.id.btnTextOk);
        btnColor=(Button) findViewById(R.id.btnTextColor);
        edtMessage = (EditText)findViewById(R.id.output_autofit);
        // Only the text is copied from the target; the font, style, color and size fields start at
        // their defaults, not at the target's current values.
        edtMessage.setText(selectedTextView.getText().toString());

        Spinner spinner = (Spinner) findViewById(R.id.spinner_font);
        // Spinner click listener
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 ("Font") maps to the empty entry, which leaves the preview's typeface
                // unchanged while still clearing selected_font.
                selected_font=fontarr[position];
                if(!selected_font.equals("")) {
                    Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(),  "font/" + selected_font);
                    edtMessage.setTypeface(custom_font);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        // These labels pair by index with fontarr, e.g. position 2 "RAVIE" loads "RAVIE.TTF";
        // adding or reordering one list means changing the other.
        categories.add("Font");
        categories.add("Romande");
        categories.add("RAVIE");
        categories.add("COMIC");
        categories.add("ALGER");
        categories.add("Arabella");
        categories.add("ARISTA2.0 LIGHT");
        categories.add("ARISTA2.0");
        categories.add("Elsie-Black");
        categories.add("GesseleRegular");
        categories.add("HARNGTON");
        categories.add("Tangerine_Bold");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, categories);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        buttonOK.setOnClickListener(this);
        sbFontSize=(SeekBar)findViewById(R.id.sbFontSize);
        btnColor.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        cbItalic=(CheckBox)findViewById(R.id.checkItalic);
        cbBold=(CheckBox)findViewById(R.id.checkBold);
        // Combines this box with the bold box into one of four styles. Passing a null family
        // resets the preview to the default font, so an asset font chosen earlier stops showing
        // here, although selected_font is still applied on OK.
        cbItalic.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(cbBold.isChecked()){
                      edtMessage.setTypeface(null, Typeface.BOLD_ITALIC);
                      selectedTypeFace=Typeface.BOLD_ITALIC;
                    }else{
                        edtMessage.setTypeface(null, Typeface.ITALIC);
                        selectedTypeFace=Typeface.ITALIC;
                    }
                }else{
                    if(cbBold.isChecked()){
                        edtMessage.setTypeface(null, Typeface.BOLD);
                        selectedTypeFace=Typeface.BOLD;
                    }else{
                        edtMessage.setTypeface(null, Typeface.NORMAL);
                        selectedTypeFace=Typeface.NORMAL;
                    }
                }
            }

        });
        // Mirror of the italic listener, so the style is the same whichever box was changed last:
        // both checked give BOLD_ITALIC, neither gives NORMAL.
        cbBold.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(cbItalic.isChecked()){
                        edtMessage.setTypeface(null, Typeface.BOLD_ITALIC);
                        selectedTypeFace=Typeface.BOLD_ITALIC;
                    }else{
                        edtMessage.setTypeface(null, Typeface.BOLD);
                        selectedTypeFace=Typeface.BOLD;
                    }
                }else{
                    if(cbItalic.isChecked()){
                        edtMessage.setTypeface(null, Typeface.ITALIC);
                        selectedTypeFace=Typeface.ITALIC;
                    }else{
                        edtMessage.setTypeface(null, Typeface.NORMAL);
                        selectedTypeFace=Typeface.NORMAL;
                    }
                }
            }

        });
        sbFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as a pixel size, so the seek bar's maximum in the
                // layout sets the largest size. The preview and fontSize change on every move,
                // including non-user changes.
                edtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
                fontSize=progress;
            }
        });
    }

    public void onDismiss(DialogInterface dialogInterface)
    {   }
}
