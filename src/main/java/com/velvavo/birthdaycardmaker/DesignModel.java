/*
 * Declares an empty class with no fields or methods, instantiated by CardActivity.
 */
package com.velvavo.birthdaycardmaker;

public class DesignModel {
}
