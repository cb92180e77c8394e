package com.draritra.da;

import com.google.common.base.Throwables;
import com.google.common.collect.Maps;
import com.google.common.eventbus.EventBus;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.ProvisionException;
import com.draritra.da.cfg.GatewayConfig;
import com.draritra.da.cfg.GatewayModule;
import com.draritra.da.cfg.GatewayRegistry;

import java.util.Collection;
import java.util.Map;

/**
 * Manages the set of configured data access gateways. Every change to the
 * configurations rebuilds the injector that provides the gateway registry.
 *
 */
public class GatewayManager {

	/**
	 * Rebuilt after every change to fConfigs, so the registry read through it reflects the last
	 * change.
	 */
	private Injector fInjector;
	private final EventBus fEventBus;
	/**
	 * Keyed by gateway ID, so a config whose ID is already present replaces the earlier one.
	 */
	private final Map<String, GatewayConfig> fConfigs = Maps.newHashMap();

	/**
	 * Construct a new gateway manager.
	 *
	 * @param eventBus the server event bus
	 */
	public GatewayManager(EventBus eventBus) {
		fEventBus = eventBus;
		// No previous injector exists yet, so null is passed. The registry starts from fConfigs,
		// which is empty here.
		fInjector = buildInjector(fConfigs, fEventBus, null, false);
	}

	/**
	 * Return the gateway with the specified ID, or null if one doesn't exist.
	 *
	 * @param id gateway ID
	 * @return gateway with the specified ID
	 */
	public IGateway getGateway(String id) {
		return getGatewayRegistry().getGateway(id);
	}

	/**
	 * Add the specified gateway configuration to the internal set of configurations, rebuild the injector, and
	 * return the corresponding {@link IGateway}.
	 *
	 * @param config gateway configuration to add
	 * @return corresponding gateway added
	 */
	public IGateway addGateway(GatewayConfig config) {
		fConfigs.put(config.getId(), config);

		// The previous injector goes to the new module, so the rebuild can take the earlier state
		// into account.
		fInjector = buildInjector(fConfigs, fEventBus, fInjector, false);

		return getGateway(config.getId());
	}

	/**
	 * Replace all gateways (removing those not in the specified collection and adding those that are),
	 * rebuilding the injector from the previous one.
	 *
	 * @param gatewayConfigs set of gateway configurations to use going forward
	 */
	public void replaceGateways(Collection<GatewayConfig> gatewayConfigs) {
		replaceGateways(gatewayConfigs, false);
	}

	/**
	 * Replace all gateways (removing those not in the specified collection and adding those that are),
	 * rebuilding the injector from the previous one.
	 *
	 * @param gatewayConfigs set of gateway configurations to use going forward
	 * @param forceReplacement whether existing configurations are forcibly replaced
	 */
	public void replaceGateways(Collection<GatewayConfig> gatewayConfigs, boolean forceReplacement) {
		// Clearing first drops every ID missing from the new collection. An empty collection
		// leaves no gateways, and among duplicate IDs the last one wins.
		fConfigs.clear();
		for (GatewayConfig config : gatewayConfigs) {
			fConfigs.put(config.getId(), config);
		}

		fInjector = buildInjector(fConfigs, fEventBus, fInjector, forceReplacement);
	}

	/**
	 * Remove the gateway with the specified ID from the internal set of configurations and rebuild the
	 * injector.
	 *
	 * @param id gateway ID
	 */
	public void removeGateway(String id) {
		fConfigs.remove(id);
		// The injector is rebuilt even when the ID was not present.
		fInjector = buildInjector(fConfigs, fEventBus, fInjector, false);
	}

	/**
	 * Returns a collection of all gateways.
	 */
	public Collection<IGateway> getGateways() {
		return getGatewayRegistry().getGateways();
	}

	/**
	 * Determines if there are any configured gateways.
	 */
	public boolean hasGateways() {
		return getGatewayRegistry().size() > 0;
	}

	private Injector buildInjector(Map<String, GatewayConfig> gatewayConfigs, EventBus eventBus,
			Injector previousInjector, boolean forceConfigReplacement) {
		return Guice.createInjector(new GatewayModule(gatewayConfigs.values(), eventBus,
				previousInjector, forceConfigReplacement));
	}

	private GatewayRegistry getGatewayRegistry() {
		// Resolved from the current injector on every call rather than cached across rebuilds.
		try {
			return fInjector.getInstance(GatewayRegistry.class);
		} catch (ProvisionException e) {
			// Guice wraps what a gateway's creation throws; the caller gets the DaException itself.
			Throwables.throwIfInstanceOf(e.getCause(), DaException.class);
			throw e;
		}
	}

}
