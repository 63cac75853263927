/*
 * Injects a fresh EventBus into the hook through Guice member injection, then checks the listener
 * gets posted objects of any type in order. Each arrives once even though the listener is set
 * twice, and nothing arrives after clearListeners.
 */
package com.valsavio.automationhook;

import static org.junit.Assert.assertEquals;

import com.google.common.eventbus.EventBus;
import com.google.inject.Guice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AutomationHookServiceImplTest {

	@Test
	public void forwardsPostedEventsToTheListenerUntilCleared() {
		EventBus bus = new EventBus();
		AutomationHookServiceImpl hook = new AutomationHookServiceImpl();
		Guice.createInjector(binder -> binder.bind(EventBus.class).toInstance(bus)).injectMembers(hook);
		List<Object> events = new ArrayList<>();
		hook.setListener(events::add);
		hook.setListener(events::add);

		bus.post("spin");
		bus.post(7);
		hook.clearListeners();
		bus.post("after");

		assertEquals(Arrays.asList("spin", 7), events);
	}
}
