package com.valsavio.automationhook;

/**
 * Receives every event posted on the event bus while it is the AutomationHookService's listener.
 */
public interface AutomationHookListener {
  /**
   * Events can be of any type; check the type before casting.
   */
  void eventReceived(Object event);
}
