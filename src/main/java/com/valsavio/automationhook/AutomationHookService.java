/*
 * Contract for sending posted events to a single automation listener.
 */
package com.valsavio.automationhook;

public interface AutomationHookService {
  void setListener(AutomationHookListener listener);
  void clearListeners();
}
