package config;

/**
 * The build's constants (the form of the build's generated BuildConfig): this app lists all events,
 * so no event id is fixed.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "nu.veldezo.lechampion";
  public static final String VERSION_NAME = "1.2.3";
  public static final int VERSION_CODE = 110;
  public static final Long EVENT_ID = null;
}
