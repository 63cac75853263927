/*
 * Contract for showing and closing a titled dialog with buttons.
 */
package com.valsavio.dialog;

public interface DialogResolverService
{
  void setDialogView(DialogView view);

  void showDialog(String title, String message, DialogButton... buttons);

  void closeDialog();
}
