/*
 * Subscribes itself to the injected Guava EventBus and passes each event it receives to one stored
 * AutomationHookListener. setListener registers with the bus and stores the listener, and
 * clearListeners unregisters and drops it, so events flow only between those two calls.
 */
package com.valsavio.automationhook;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.google.inject.Inject;
import com.google.inject.Stage;

public class AutomationHookServiceImpl implements AutomationHookService {

  @Inject public EventBus mEventBus;
  @Inject public Stage mStage;

  public AutomationHookListener mListener;

  @Override
  public void setListener(AutomationHookListener listener){
    mEventBus.register(this);
    mListener = listener;
  }

  @Override
  public void clearListeners(){
    // Unregistered before the listener is nulled, so no event reaches onEvent with no listener.
    mEventBus.unregister(this);
    mListener = null;
  }

  @Subscribe
  public void onEvent(Object event) {
    // Depends on setListener having stored a listener, since registration and the listener are set
    // together.
    mListener.eventReceived(event);
  }
}
