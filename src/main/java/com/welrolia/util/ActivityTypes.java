/*
 * Holds the app's shared enums and static state. The enums cover analytics event names, sports
 * with their colours and icons, mission activity types, shop markers and map skins, and the static
 * state is the coin balances and progress tracker that screens read and change. loadProgress fills
 * the balances and tracker from the shared preference file and saveProgress writes them back, so
 * loadProgress has to run before progressTracker is read. Premium status comes from the purchase
 * library, and the Halloween event is on whenever the device calendar shows October.
 */
package com.welrolia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.welrolia.R;
import com.welrolia.WelroLiaApplication;
import com.welrolia.model.ProgressTracker;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;

import billing.Purchases;

/**
 * The app's type enums and the state shared across screens: coins, progress and the premium check.
 */
public class ActivityTypes {

    // Analytics event names
    public static final String LOGIN_CLICK = "login_click";
    public static final String ACTIVITY_SHARED = "activity_shared";
    public static final String PROFILE_PREPARED = "profile_prepared";
    public static final String PROFILE_SHARED = "profile_shared";
    public static final String PROFILE_RESET = "profile_reset";
    public static final String BASIC_MAP = "basic_map";
    public static final String SATELLITE_MAP = "satellite_map";
    public static final String TERRAIN_MAP = "terrain_map";
    public static final String FILTERING_ENABLED = "filtering_enabled";
    public static final String FILTERING_DISABLED = "filtering_disabled";
    public static final String LOCATION = "location";
    public static final String MARKER_DELETED = "marker_deleted";
    public static final String MARKER_OPENED = "marker_opened";
    public static final String MARKER_SELECTED = "marker_selected";
    public static final String MARKER_SKIN = "marker_skin";
    public static final String MARKER_TROPHY = "marker_trophy";
    public static final String MORE_INFO_GPX = "more_info_gpx";
    public static final String SEARCH_RESULT = "search_result";
    public static final String SELECT_ACTIVITY = "select_activity";
    public static final String SHOW_PHOTOS = "show_photos";

    /**
     * Same file name that MainActivity and AuthHelper use, so coins and progress sit next to the
     * markers and the terms version.
     */
    private static final String PREFS = "SHARED_PREF_FILE_NAME";

    /**
     * Version of the terms and privacy policy; a lower saved TERMS_VERSION asks for them again.
     */
    public static final int TERMS_VERSION = 1;

    /**
     * Eight colours that years cycle through in getYearColor.
     */
    private static final int[] YEAR_COLORS = {
            0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00,
            0xFF8E24AA, 0xFF00ACC1, 0xFFFDD835, 0xFF6D4C41
    };

    /**
     * Null until loadProgress has run.
     */
    public static ProgressTracker progressTracker;
    public static boolean profileTipSeen = false;

    /**
     * Asks the billing library's Purchases on each call; nothing is cached here.
     */
    public static boolean isPremium() {
        return Purchases.isPremium();
    }

    /**
     * City search follows premium, so it turns on and off with it.
     */
    public static boolean isCitySearchEnabled() {
        return isPremium();
    }

    /**
     * The Halloween event runs through October.
     */
    public static boolean isEventActive() {
        // Calendar.getInstance uses the device's default time zone, so the event starts and ends
        // at local midnight. Calendar.MONTH is zero-based, which the OCTOBER constant already
        // accounts for.
        return Calendar.getInstance().get(Calendar.MONTH) == Calendar.OCTOBER;
    }

    public static int getYearColor(int year) {
        // The double modulo keeps the index in range for negative years too: 2023 gives 2023 % 8 =
        // 7, and -1 gives (-1 % 8 + 8) % 8 = 7.
        return YEAR_COLORS[((year % YEAR_COLORS.length) + YEAR_COLORS.length) % YEAR_COLORS.length];
    }

    /**
     * Reads the coins and the progress tracker from the preferences. Without saved progress the
     * tracker starts with its default markers and skins.
     */
    public static void loadProgress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Missing keys give 0 coins and 0 event coins, as on a fresh install.
        Balance.setCoins(prefs.getInt("COINS", 0));
        Balance.setEventCoins(prefs.getInt("EVENT_COINS", 0));
        String coinLevels = prefs.getString("COIN_LEVELS", null);
        String eventFlags = prefs.getString("EVENT_FLAGS", null);
        // Both serialized strings are needed. If either is missing, the tracker starts from its
        // defaults and the other string is ignored.
        progressTracker = coinLevels != null && eventFlags != null
                ? new ProgressTracker(coinLevels, eventFlags) : new ProgressTracker();
    }

    public static void saveProgress(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putInt("COINS", Balance.getCoins());
        editor.putInt("EVENT_COINS", Balance.getEventCoins());
        // With no tracker loaded only the balances are written, so earlier saved levels and flags
        // stay as they were.
        if (progressTracker != null) {
            editor.putString("COIN_LEVELS", progressTracker.serializeCoins());
            editor.putString("EVENT_FLAGS", progressTracker.serializeEvents());
        }
        // apply changes the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    /**
     * Balances live only in these static fields between loadProgress and saveProgress; after a
     * process restart only what was last saved comes back.
     */
    public static class Balance {
        private static int coins;
        private static int eventCoins;

        public static int getCoins() {
            return coins;
        }

        public static int getEventCoins() {
            return eventCoins;
        }

        public static void setCoins(int coins) {
            Balance.coins = coins;
        }

        public static void setEventCoins(int eventCoins) {
            Balance.eventCoins = eventCoins;
        }
    }

    /**
     * MainActivity reads the scheme back by name from COLOR_SCHEME, so a renamed constant no
     * longer matches a saved name.
     */
    public enum ColorScheme {
        SINGLE_COLOR, BY_TYPE, BY_YEAR, BY_DISTANCE, BY_ELEVATION, BY_DURATION
    }

    public enum UnitSet {
        /**
         * fromValue matches the int value, not the name or ordinal, so each value needs to be
         * unique.
         */
        METRIC(0), IMPERIAL(1);

        public static final UnitSet defaultUnit = METRIC;

        private final int value;

        UnitSet(int value) {
            this.value = value;
        }

        /**
         * Unknown values give the default unit set.
         */
        public static UnitSet fromValue(int value) {
            for (UnitSet unitSet : values()) {
                if (unitSet.value == value) {
                    return unitSet;
                }
            }
            // For example, fromValue(5) gives METRIC.
            return defaultUnit;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the same number as getValue.
         */
        public int getId() {
            return value;
        }
    }

    /**
     * Sport of an activity. Each Strava type name maps to one sport; names it doesn't know give
     * OTHER.
     */
    public enum SportType {
        /**
         * Each constant lists id, colour, icon, whether it is a water sport, and then its Strava
         * type names; the first name is the one getName returns.
         */
        OTHER(0, 0xFF757575, R.drawable.ic_sport_other, false, "Other"),
        RIDE(1, 0xFFFC4C02, R.drawable.ic_sport_ride, false, "Ride", "VirtualRide", "EBikeRide", "Handcycle", "Velomobile"),
        RUN(2, 0xFFE53935, R.drawable.ic_sport_run, false, "Run", "VirtualRun"),
        WALK(3, 0xFF8E24AA, R.drawable.ic_sport_walk, false, "Walk", "Wheelchair"),
        HIKE(4, 0xFF2E7D32, R.drawable.ic_sport_hike, false, "Hike", "Snowshoe"),
        SWIM(5, 0xFF1E88E5, R.drawable.ic_sport_swim, true, "Swim"),
        ROWING(6, 0xFF00897B, R.drawable.ic_sport_rowing, true, "Rowing", "Canoeing", "Kayaking", "StandUpPaddling"),
        SURFING(7, 0xFF00ACC1, R.drawable.ic_sport_surfing, true, "Surfing", "Kitesurf", "Windsurf", "Sail"),
        ALPINE_SKI(8, 0xFF3949AB, R.drawable.ic_sport_alpine_ski, false, "AlpineSki", "BackcountrySki", "Snowboard"),
        NORDIC_SKI(9, 0xFF5E35B1, R.drawable.ic_sport_nordic_ski, false, "NordicSki", "CrossCountrySkiing", "RollerSki"),
        SKATE(10, 0xFFD81B60, R.drawable.ic_sport_skate, false, "IceSkate", "InlineSkate", "Skateboard"),
        CLIMBING(11, 0xFF6D4C41, R.drawable.ic_sport_climbing, false, "RockClimbing"),
        WORKOUT(12, 0xFFF9A825, R.drawable.ic_sport_workout, false, "Workout", "WeightTraining", "Crossfit", "Yoga", "Elliptical", "StairStepper");

        private final int id;
        private final int color;
        private final int iconRes;
        private final boolean waterSport;
        private final String[] names;

        SportType(int id, int color, int iconRes, boolean waterSport, String... names) {
            this.id = id;
            this.color = color;
            this.iconRes = iconRes;
            this.waterSport = waterSport;
            this.names = names;
        }

        /**
         * Matches the type name without regard to case or underscores, so "AlpineSki" and
         * "ALPINE_SKI" both give ALPINE_SKI.
         */
        public static SportType fromName(String name) {
            // name must not be null. Matching stops at the first constant in declaration order:
            // "Virtual_Run" becomes "virtualrun" and matches RUN through "VirtualRun".
            String key = name.replace("_", "").toLowerCase(Locale.ROOT);
            for (SportType type : values()) {
                for (String typeName : type.names) {
                    if (typeName.toLowerCase(Locale.ROOT).equals(key)) {
                        return type;
                    }
                }
            }
            return OTHER;
        }

        /**
         * Returns null for an unknown id.
         */
        public static SportType fromId(int id) {
            for (SportType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            // Unlike fromName, which falls back to OTHER, an unknown id here gives no fallback.
            return null;
        }

        public int getId() {
            return id;
        }

        /**
         * The Strava type name, which fromName reads back.
         */
        public String getName() {
            return names[0];
        }

        public boolean isWaterSport() {
            return waterSport;
        }

        /**
         * Boxes the int colour; getPrimaryColor returns the same value unboxed.
         */
        public Integer getColor() {
            return color;
        }

        public int getTransparentColor() {
            return Units.clampTo35(color);
        }

        /**
         * The colour mixed 80 % with white, behind the icon drawn in the sport colour.
         */
        public int getBackgroundColor() {
            // For example, a channel of 200 becomes round(200 × 0.2 + 255 × 0.8) = 244, close to
            // white.
            return mix(color, Color.WHITE, 0.8f);
        }

        public int getPrimaryColor() {
            return color;
        }

        /**
         * The colour mixed 40 % with black, for the outline of a route drawn in the primary colour.
         */
        public int getSecondaryColor() {
            // For example, a channel of 200 becomes round(200 × 0.6 + 0 × 0.4) = 120, darker but
            // with the same balance between channels.
            return mix(color, Color.BLACK, 0.4f);
        }

        /**
         * The tint of the icon drawn on a circle of the sport colour.
         */
        public int getIconTint() {
            return Color.WHITE;
        }

        public Integer getIcon() {
            return iconRes;
        }

        public Integer getIconRes() {
            return iconRes;
        }

        /**
         * Blends the red, green and blue channels linearly, where ratio 0 keeps color and ratio 1
         * gives other. The result is fully opaque whatever the alpha of either input.
         */
        private static int mix(int color, int other, float ratio) {
            int r = Math.round(((color >> 16) & 0xFF) * (1 - ratio) + ((other >> 16) & 0xFF) * ratio);
            int g = Math.round(((color >> 8) & 0xFF) * (1 - ratio) + ((other >> 8) & 0xFF) * ratio);
            int b = Math.round((color & 0xFF) * (1 - ratio) + (other & 0xFF) * ratio);
            return 0xFF000000 | (r << 16) | (g << 8) | b;
        }
    }

    /**
     * Activity type a mission asks for.
     */
    public enum ActivityType {
        /**
         * Each mission type takes its icon and colour from its sport, so they stay in step with
         * how the sport is shown.
         */
        WALK(SportType.WALK, R.string.activity_type_walk),
        RUN(SportType.RUN, R.string.activity_type_run),
        RIDE(SportType.RIDE, R.string.activity_type_ride),
        SWIM(SportType.SWIM, R.string.activity_type_swim);

        private final SportType sportType;
        private final int label;

        ActivityType(SportType sportType, int label) {
            this.sportType = sportType;
            this.label = label;
        }

        public int getLabel() {
            return label;
        }

        public int getIcon() {
            return sportType.getIconRes();
        }

        /**
         * Unboxes the Integer that SportType.getColor returns.
         */
        public int getColor() {
            return sportType.getColor();
        }
    }

    /**
     * Map marker bought in the shop. Halloween markers are paid in event coins; event-only ones
     * are sold only while the event runs; hidden ones are never sold (mission rewards). The save
     * index is the marker's place in the saved coin levels, so it never changes once released.
     */
    public enum MarkerType {
        /**
         * Columns are save index, price, icon, Halloween, event-only and hidden. Save indices
         * don't follow declaration order: TROPHY has 7 while PUMPKIN and GHOST have 5 and 6. MEDAL
         * costs 0.
         */
        STANDARD(0, 10, R.drawable.ic_marker_standard, false, false, false),
        CLASSIC(1, 15, R.drawable.ic_marker_classic, false, false, false),
        SIMPLE(2, 15, R.drawable.ic_marker_simple, false, false, false),
        FLAG(3, 50, R.drawable.ic_marker_flag, false, false, false),
        STAR(4, 100, R.drawable.ic_marker_star, false, false, false),
        TROPHY(7, 200, R.drawable.ic_marker_trophy, false, false, false),
        PUMPKIN(5, 20, R.drawable.ic_marker_pumpkin, true, true, false),
        GHOST(6, 40, R.drawable.ic_marker_ghost, true, true, false),
        MEDAL(8, 0, R.drawable.ic_marker_medal, false, false, true);

        /**
         * MAP orders by declaration and SAVE by save index, so SAVE puts PUMPKIN (5) before TROPHY
         * (7) while MAP puts TROPHY first. The subtraction cannot overflow for values this small.
         */
        public static final Comparator<MarkerType> MAP_COMPARATOR = (a, b) -> a.ordinal() - b.ordinal();
        public static final Comparator<MarkerType> SAVE_COMPARATOR = (a, b) -> a.saveIndex - b.saveIndex;
        /**
         * Shop order: markers paid in coins before Halloween ones, each by price.
         */
        public static final Comparator<MarkerType> ORDER = (a, b) -> {
            // For example, FLAG (50) comes before PUMPKIN (20) because PUMPKIN is a Halloween
            // marker. Within a group, CLASSIC and SIMPLE, both at 15, fall back to declaration
            // order.
            if (a.halloween != b.halloween) {
                return a.halloween ? 1 : -1;
            }
            return a.price != b.price ? a.price - b.price : a.ordinal() - b.ordinal();
        };

        private final int saveIndex;
        private final int price;
        private final int iconRes;
        private final boolean halloween;
        private final boolean eventOnly;
        private final boolean hidden;

        MarkerType(int saveIndex, int price, int iconRes, boolean halloween, boolean eventOnly, boolean hidden) {
            this.saveIndex = saveIndex;
            this.price = price;
            this.iconRes = iconRes;
            this.halloween = halloween;
            this.eventOnly = eventOnly;
            this.hidden = hidden;
        }

        public int getSaveIndex() {
            return saveIndex;
        }

        public int getPrice() {
            return price;
        }

        public int getIconRes() {
            return iconRes;
        }

        public boolean isHalloween() {
            return halloween;
        }

        public boolean isEventOnly() {
            return eventOnly;
        }

        public boolean isHidden() {
            return hidden;
        }
    }

    /**
     * Map skin: its id is what CURRENT_SKIN saves, its map style a raw style resource.
     */
    public enum SkinType {
        /**
         * Columns are id, save index, price, title string, icon and map style. In every constant
         * the id equals the save index, and the first two skins cost nothing.
         */
        STANDARD(0, 0, 0, R.string.skin_standard, R.drawable.ic_skin_standard, R.raw.welrolia),
        CLASSIC(1, 1, 0, R.string.skin_classic, R.drawable.ic_skin_classic, R.raw.skin_classic),
        NIGHT(2, 2, 100, R.string.skin_night, R.drawable.ic_skin_night, R.raw.skin_night),
        RETRO(3, 3, 150, R.string.skin_retro, R.drawable.ic_skin_retro, R.raw.skin_retro),
        SILVER(4, 4, 150, R.string.skin_silver, R.drawable.ic_skin_silver, R.raw.skin_silver),
        DESERT(5, 5, 200, R.string.skin_desert, R.drawable.ic_skin_desert, R.raw.skin_desert);

        public static final Comparator<SkinType> MAP_COMPARATOR = (a, b) -> a.ordinal() - b.ordinal();
        public static final Comparator<SkinType> SAVE_COMPARATOR = (a, b) -> a.saveIndex - b.saveIndex;
        /**
         * Cheapest first; the free STANDARD and CLASSIC keep declaration order, as do RETRO and
         * SILVER at 150.
         */
        public static final Comparator<SkinType> ORDER = (a, b) -> a.price != b.price ? a.price - b.price : a.ordinal() - b.ordinal();

        private final int id;
        private final int saveIndex;
        private final int price;
        private final int title;
        private final int iconRes;
        private final int mapStyle;

        SkinType(int id, int saveIndex, int price, int title, int iconRes, int mapStyle) {
            this.id = id;
            this.saveIndex = saveIndex;
            this.price = price;
            this.title = title;
            this.iconRes = iconRes;
            this.mapStyle = mapStyle;
        }

        /**
         * Unknown ids give STANDARD, the skin of a fresh install.
         */
        public static SkinType fromId(int id) {
            for (SkinType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return STANDARD;
        }

        /**
         * Same lookup as fromId, giving STANDARD for an unknown id.
         */
        public static SkinType getById(int id) {
            return fromId(id);
        }

        public int getSkinId() {
            return id;
        }

        public int getSaveIndex() {
            return saveIndex;
        }

        public int getPrice() {
            return price;
        }

        public int getTitle() {
            return title;
        }

        public String getName() {
            // Resolves the title through the application instance, so the application must already
            // exist; the text follows the current locale.
            return WelroLiaApplication.getInstance().getString(title);
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getMapStyle() {
            return mapStyle;
        }
    }
}
