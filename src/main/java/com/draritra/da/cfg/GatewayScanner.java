package com.draritra.da.cfg;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.draritra.da.GatewayManager;
import com.draritra.da.IGateway;

import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.reflections.Reflections;
import org.reflections.scanners.SubTypesScanner;
import org.reflections.scanners.TypeAnnotationsScanner;
import org.reflections.util.ClasspathHelper;
import org.reflections.util.ConfigurationBuilder;
import org.reflections.util.FilterBuilder;

/**
 * A scanner that's used to identify IGateway implementations
 *
 */
public class GatewayScanner {

  private static final Logger LOG = Logger.getLogger(GatewayScanner.class.getName());

  /**
   * @return a map of gateway names and associated classes
   */
  public Map<String, Class<? extends IGateway>> getTypesFullScan() {
    LOG.info("Scanning for gateways using full scan method");
    // scanner for the gateways configuration information
    String prefix = GatewayManager.class.getPackage().getName();
    Reflections reflections = new Reflections(
        new ConfigurationBuilder()
            .setUrls(ClasspathHelper.forPackage(prefix))
            .filterInputsBy(new FilterBuilder().include(FilterBuilder.prefix(prefix)))
            .setScanners(new SubTypesScanner(), new TypeAnnotationsScanner()));
    final Set<String> classNames = reflections.getStore().getTypesAnnotatedWith(Gateway.class.getName(), true);
    return getTypes(classNames);
  }

  /**
   * @return a map of gateway names and associated classes
   */
  public Map<String, Class<? extends IGateway>> getTypesXmlResources() {
    LOG.info("Scanning for gateways using xml resource method");
    // scanner for the gateways configuration information
    Set<Class<?>> types = Reflections.collect().getTypesAnnotatedWith(Gateway.class);
    return getTypesMap(types);
  }

  private Map<String, Class<? extends IGateway>> getTypes(Set<String> classNames) {
    Set<Class<?>> classes = Sets.newHashSet();
    for (String className : classNames) {
      try {
        // asSubclass throws when an annotated class is not an IGateway. Any single failure aborts
        // the whole scan.
        classes.add(Class.forName(className).asSubclass(IGateway.class));
      } catch (Exception e) {
        throw new RuntimeException("Error initializing gateway class: " + className, e);
      }
    }
    return getTypesMap(classes);
  }

  // returns the type map, keyed by the name given in each class's Gateway annotation.
  // The classes arrive as Class<?>, so each one is cast to Class<? extends IGateway>.
  private Map<String, Class<? extends IGateway>> getTypesMap(Set<Class<?>> types) {
    Map<String, Class<? extends IGateway>> results = Maps.newHashMap();
    for (Class<?> clazz : types) {
      LOG.info("Found GatewayType: " + clazz);
      Gateway annotation = clazz.getAnnotation(Gateway.class);
      @SuppressWarnings("unchecked")
      Class<? extends IGateway> classCast = (Class<? extends IGateway>) clazz;
      // Because @Gateway is @Inherited, a subclass without its own annotation reports its parent's
      // name. When several classes share a name, the one iterated last wins.
      results.put(annotation.name(), classCast);
    }
    return results;
  }

}
