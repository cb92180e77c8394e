/*
 * Holds one gateway's connection settings (id, type, url, user, password, default catalog and
 * extra properties) as an immutable value, created through the nested Builder, which checks that
 * id and type are set before calling the protected constructor. The Builder can start from an
 * existing config and overlay others on it, so configs can be layered field by field. Equality,
 * hashing and ordering cover every field except the password, so two configs that differ only in
 * password are equal and compare as 0. toString also leaves out the password and the properties.
 */
package com.draritra.da.cfg;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.util.Properties;

/**
 * Data object used to hold a configuration of a gateway.
 *
 */
public class GatewayConfig implements Comparable<GatewayConfig> {

  private final String fId;
  private final String fType;
  private final String fUser;
  private final String fPassword;
  private final String fUrl;
  private final String fDefaultCatalog;
  /**
   * Filled only by copying in the constructor and handed out only as clones, so no caller can
   * change a built config's properties.
   */
  private final Properties fProperties = new Properties();

  protected GatewayConfig(String id, String type, String url, String user,
      String password, String defaultCatalog, Properties properties) {
    fId = id;
    fType = type;
    fUser = user;
    fPassword = password;
    fUrl = url;
    fDefaultCatalog = defaultCatalog;
    // A null properties argument leaves the config with an empty set rather than null.
    if (properties != null) {
      fProperties.putAll(properties);
    }
  }

  public String getId() {
    return fId;
  }

  public String getType() {
    return fType;
  }

  public String getUser() {
    return fUser;
  }

  public String getPassword() {
    return fPassword;
  }

  public String getUrl() {
    return fUrl;
  }

  public Properties getProperties() {
    // Returns a copy, so edits to the result never reach this config.
    return (Properties) fProperties.clone();
  }

  public String getDefaultCatalog() {
    return fDefaultCatalog;
  }

  @Override
  public final int hashCode() {
    return Objects.hashCode(fId, fType, fUser, fUrl, fDefaultCatalog, fProperties);
  }

  @Override
  public final boolean equals(Object object) {
    if (!(object instanceof GatewayConfig)) {
      return false;
    }
    GatewayConfig other = (GatewayConfig) object;
    return Objects.equal(fId, other.fId) &&
           Objects.equal(fType, other.fType) &&
           Objects.equal(fUser, other.fUser) &&
           Objects.equal(fUrl, other.fUrl) &&
           Objects.equal(fDefaultCatalog, other.fDefaultCatalog) &&
           Objects.equal(fProperties, other.fProperties);
  }

  /**
   * Orders by the string fields, a missing url, user or default catalog first, and then only by
   * the number of properties. Two configs with the same property count but different contents
   * compare as 0.
   */
  @Override
  public int compareTo(GatewayConfig other) {
    return ComparisonChain.start().
            compare(fId, other.fId).
            compare(fType, other.fType).
            compare(fUser, other.fUser, Ordering.natural().nullsFirst()).
            compare(fUrl, other.fUrl, Ordering.natural().nullsFirst()).
            compare(fDefaultCatalog, other.fDefaultCatalog, Ordering.natural().nullsFirst()).
            compare(fProperties.size(), other.fProperties.size()).
            result();
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(GatewayConfig.class)
      .add("fId", fId)
      .add("fType", fType)
      .add("fUser", fUser)
      .add("fUrl", fUrl)
      .add("fDefaultCatalog", fDefaultCatalog)
      .toString();

  }

  /**
   * Builder for a GatewayConfig which can manage mutability of values.
   */
  public static class Builder {

    private String fId;
    private String fType;
    private String fUrl;
    private String fDefaultCatalog;
    private String fUser;
    private String fPassword;
    private Properties fProperties = new Properties();


    public static Builder withId(String id) {
      return new Builder(id);
    }

    public Builder() {
    }

    public Builder(String id) {
      id(id);
    }

    public Builder(GatewayConfig config) {
      add(config);
    }

    public Builder id(String id) {
      fId = id;
      return this;
    }

    public Builder type(String type) {
      fType = type;
      return this;
    }

    public Builder url(String url) {
      fUrl = url;
      return this;
    }

    public Builder user(String user) {
      fUser = user;
      return this;
    }

    public Builder password(String password) {
      fPassword = password;
      return this;
    }

    public Builder defaultCatalog(String defaultCatalog) {
      fDefaultCatalog = defaultCatalog;
      return this;
    }

    /**
     * Writes into whatever set is current, including one passed to properties(); a repeated key
     * keeps the last value.
     */
    public Builder property(String key, String value) {
      fProperties.put(key, value);
      return this;
    }

    public Builder properties(Properties properties) {
      // Replaces the whole set rather than merging, so entries added earlier through property() or
      // add() are dropped. The given object is kept as is, not copied.
      fProperties = properties;
      return this;
    }

    /**
     * Overlays the given config: each non-null field replaces the current one, and its properties
     * are merged in, with its values winning on clashing keys. Example: a builder holding url a
     * and user u, given a config with url b and no user, ends with url b and user u.
     */
    public Builder add(GatewayConfig config) {
      if (config.getId() != null) {
        fId = config.getId();
      }
      if (config.getType() != null) {
        fType = config.getType();
      }
      if (config.getUrl() != null) {
        fUrl = config.getUrl();
      }
      if (config.getUser() != null) {
        fUser = config.getUser();
      }
      if (config.getPassword() != null) {
        fPassword = config.getPassword();
      }
      if (config.getDefaultCatalog() != null) {
        fDefaultCatalog = config.getDefaultCatalog();
      }
      fProperties.putAll(config.getProperties());
      return this;
    }

    /**
     * Reports validity without throwing, by running validate and turning its
     * IllegalArgumentException into false.
     */
    public boolean isValid() throws IllegalArgumentException {
      boolean answer = true;
      try {
        validate();
      }
      catch (IllegalArgumentException e) {
        answer = false;
      }
      return answer;
    }

    /**
     * Only id and type are required; every other field may stay null.
     */
    private void validate() {
      if (fId == null) {
        throw new IllegalArgumentException("id cannot be null");
      }
      if (fType == null) {
        throw new IllegalArgumentException("type cannot be null");
      }
    }

    public GatewayConfig build() {
      validate();
      // The constructor copies fProperties, so later changes to this builder do not affect the
      // built config.
      return new GatewayConfig(fId, fType, fUrl, fUser, fPassword, fDefaultCatalog,
          fProperties);
    }

  }
}
