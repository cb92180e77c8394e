/*
 * Captures a gateway's configuration, the ID read from it and the event bus for subclasses; the ID
 * string is read once at construction, so getId and toString keep returning that value.
 */
package com.draritra.da;

import com.google.common.eventbus.EventBus;
import com.draritra.da.cfg.GatewayConfig;

/**
 * Base implementation of a gateway.
 *
 */
public abstract class AbstractGateway implements IGateway {

	protected final String fId;
	protected final GatewayConfig fConfig;
	protected final EventBus fEventBus;

	protected AbstractGateway(GatewayConfig config, EventBus eventBus) {
		// These checks run only when assertions are enabled; the ID must be non-null and
		// non-empty.
		assert config != null;
		assert config.getId() != null && !config.getId().isEmpty();
		assert eventBus != null;

		fId = config.getId();
		fConfig = config;
		fEventBus = eventBus;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getId() {
		return fId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final GatewayConfig getConfig() {
		return fConfig;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return fId;
	}

}
