/*
 * Display side that shows or hides a titled message with buttons.
 */
package com.valsavio.dialog;

public interface DialogView
{
  void show(String title, String message, DialogButton... buttons);
  void hide();
}
