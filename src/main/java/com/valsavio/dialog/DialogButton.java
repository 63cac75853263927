package com.valsavio.dialog;

/**
 * A labelled dialog button and the action run when it is pressed.
 */
public class DialogButton
{
  private final String mLabel;
  private final Runnable mAction;

  public DialogButton(String label, Runnable action)
  {
    mLabel = label;
    mAction = action;
  }

  public String getLabel()
  {
    return mLabel;
  }

  /**
   * Called by the dialog view when the button is pressed.
   */
  public void press()
  {
    // AndroidDialogView calls this from its click listener, so the action runs on the UI thread.
    mAction.run();
  }
}
