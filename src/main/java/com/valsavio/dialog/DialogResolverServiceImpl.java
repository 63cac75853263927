/*
 * Passes dialog show and close requests to a registered DialogView and does nothing until a view
 * has been set.
 */
package com.valsavio.dialog;

public class DialogResolverServiceImpl implements DialogResolverService
{
  /**
   * Static, so a view set through any instance is shared by all instances.
   */
  private static DialogView mDialogView;

  @Override
  public void setDialogView(DialogView dialogView)
  {
    mDialogView = dialogView;
  }

  @Override
  public void showDialog(String title, String message, DialogButton... buttons)
  {
    if (mDialogView != null)
    {
      mDialogView.show(title, message, buttons);
    }
  }

  @Override
  public void closeDialog()
  {
    if (mDialogView != null)
    {
      mDialogView.hide();
    }
  }
}
