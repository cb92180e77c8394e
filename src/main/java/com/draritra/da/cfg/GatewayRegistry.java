/*
 * Looks up active gateways by id, using either an empty map of its own or the id-to-gateway map
 * Guice injects; it only reads the map and never adds or removes entries.
 */
package com.draritra.da.cfg;

import com.google.common.collect.Maps;
import com.draritra.da.IGateway;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A registry of active gateways.
 *
 *
 */
@Singleton
public class GatewayRegistry {

  private static final Logger LOG = Logger.getLogger(GatewayRegistry.class.getName());

  private final Map<String, IGateway> fGateways;

  public GatewayRegistry() {
    fGateways = Maps.newHashMap();
  }

  // Map injection is useful when constructing the GatewayRegistry inside the Guice objects.
  @Inject
  public GatewayRegistry(Map<String,IGateway> gateways) {
    // Keeps the injected map itself, so lookups see that map's contents.
    fGateways = gateways;
  }

  public IGateway getGateway(String id) {
    // Returns null for an unknown id.
    return fGateways.get(id);
  }

  public Collection<IGateway> getGateways() {
    // A read-only view that follows later changes to the map, not a snapshot.
    return Collections.unmodifiableCollection(fGateways.values());
  }

  public int size() {
    return fGateways.size();
  }

  public boolean isEmpty() {
    return fGateways.isEmpty();
  }

}
