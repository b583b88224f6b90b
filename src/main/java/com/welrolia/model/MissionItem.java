/*
 * Card view that shows one mission: its title, target text with units, an optional activity type,
 * coin rewards and a medal for a tier, and a progress bar with a completion check. The constructor
 * inflates the layout and binds the child views through ButterKnife. When XML attributes are
 * present, it also styles the card for the tier they name. Callers then call bind, which stores
 * the mission, tier, progress and target, converts the numbers to the user's unit system through
 * updateUnitText, and redraws each part. A click on the main card notifies the Callback once and
 * keeps the highlight until resetClick restores the tier stroke.
 */
package com.welrolia.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.welrolia.R;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.Units;

public class MissionItem extends ConstraintLayout {

    /**
     * Mission tiers, each with a lookup id starting at 1, a medal drawable, and the coins and
     * event coins shown for it. fromId matches on that id rather than the ordinal and returns null
     * when no tier has the id.
     */
    public enum Level {
        BRONZE(1, R.drawable.ic_medal_bronze, 25, 5), SILVER(2, R.drawable.ic_medal_silver, 50, 10), GOLD(3, R.drawable.ic_medal_gold, 100, 20);

        private int id;
        private int medalRes;
        private int coins;
        private int eventCoins;

        Level(int id, int medalRes, int coins, int eventCoins) {
            this.id = id;
            this.medalRes = medalRes;
            this.coins = coins;
            this.eventCoins = eventCoins;
        }

        public static Level fromId(int id) {
            for (Level level : Level.values()) {
                if (id == level.id) {
                    return level;
                }
            }
            return null;
        }

        public int getCoins() {
            return coins;
        }

        public int getEventCoins() {
            return eventCoins;
        }

        public int getId() {
            return id;
        }

        public int getMedalRes() {
            return medalRes;
        }
    }

    @BindView(R.id.mission_item_main_cv)
    protected MaterialCardView mainCardView;
    @BindView(R.id.mission_item_coin_cv)
    protected MaterialCardView coinCardView;
    @BindView(R.id.mission_item_coin_event_cv)
    protected MaterialCardView coinsEventCardView;
    @BindView(R.id.mission_item_medal_cv)
    protected MaterialCardView medalCardView;
    @BindView(R.id.mission_item_progress_cv)
    protected MaterialCardView progressCardView;
    @BindView(R.id.mission_item_progress_view)
    protected View progressView;

    @BindView(R.id.mission_activity_icon)
    protected ImageView typeIcon;
    @BindView(R.id.mission_item_medal)
    protected ImageView medal;
    @BindView(R.id.mission_item_banner)
    protected ImageView banner;
    @BindView(R.id.mission_item_coin_quantity)
    protected TextView coinsTextView;
    @BindView(R.id.mission_item_coin_event_quantity)
    protected TextView coinsEventTextView;
    @BindView(R.id.mission_item_check)
    protected ImageView check;
    @BindView(R.id.mission_item_banner_text)
    protected TextView title;
    @BindView(R.id.mission_item_text)
    protected TextView text;
    @BindView(R.id.mission_activity_text)
    protected TextView activityText;
    @BindView(R.id.mission_item_progress_text)
    protected TextView progressText;

    private Level level;
    private Mission mission;
    private Callback callback;
    private Context context;
    /**
     * unitSuffix, valueDisplay and progressDisplay are derived from mission, targetValue and
     * progressValue by updateUnitText, so they only hold meaningful values once bind has run.
     */
    private String unitSuffix;
    private Integer valueDisplay;
    private Integer progressDisplay;
    /**
     * The raw numbers stored by bind, in metres for distance and elevation missions, as
     * updateUnitText's conversions show; either may be null.
     */
    private Integer targetValue;
    private Integer progressValue;
    /**
     * Set by a click on the main card and cleared by resetClick; while it is true, further clicks
     * are ignored and the accent stroke stays.
     */
    private boolean clicked = false;

    /**
     * Two-argument constructor, the form used when the view is inflated from XML with an
     * AttributeSet.
     */
    public MissionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes the layout's views children of this
        // ConstraintLayout, so ButterKnife can find them in that tree.
        View view = inflater.inflate(R.layout.mission_item, this, true);
        ButterKnife.bind(this, view);

        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MissionItem);
            // The level attribute holds the tier, and it is 0 when absent.
            int levelId = attributes.getInt(R.styleable.MissionItem_level, 0);

            // The attribute value is used as an index into Level.values() and is not matched
            // against the Level ids, so 0 selects BRONZE, 1 SILVER and 2 GOLD.
            this.level = Level.values()[levelId];

            applyLevelStyle();
            attributes.recycle();
        }

    }

    /**
     * Restores the main card's tier-colored stroke at width 1 and leaves the card untouched when
     * no level is set. applyLevelStyle and resetClick use it to undo the width-8 accent stroke
     * that a click applies.
     */
    private void updateStrokeColor() {

        if (level != null) {
            switch (level) {
                case BRONZE:
                    mainCardView.setStrokeColor(context.getResources().getColor(R.color.bronze));
                    break;
                case SILVER:
                    mainCardView.setStrokeColor(context.getResources().getColor(R.color.silver));
                    break;
                case GOLD:
                    mainCardView.setStrokeColor(context.getResources().getColor(R.color.gold));
                    break;
                default:
                    break;
            }

            mainCardView.setStrokeWidth(1);
            mainCardView.invalidate();
        }

    }

    /**
     * Colors the cards, medal, banner and progress bar for the current tier and fills in its coin
     * counts; it does nothing when level is null.
     */
    private void applyLevelStyle() {
        if (level != null) {
            switch (level) {
                case BRONZE:
                    mainCardView.setCardBackgroundColor(context.getResources().getColor(R.color.bronzeTransparent));
                    coinCardView.setStrokeColor(context.getResources().getColor(R.color.bronze));
                    medalCardView.setStrokeColor(context.getResources().getColor(R.color.bronze));
                    progressCardView.setStrokeColor(context.getResources().getColor(R.color.bronze));
                    coinsEventCardView.setStrokeColor(context.getResources().getColor(R.color.bronze));
                    medal.setImageDrawable(getResources().getDrawable(R.drawable.ic_medal_bronze));
                    banner.setImageDrawable(getResources().getDrawable(R.drawable.ic_banner_layer_bronze));
                    banner.setImageDrawable(getResources().getDrawable(R.drawable.ic_banner_layer_bronze));
                    progressView.setBackgroundColor(getResources().getColor(R.color.bronzeTransparent));
                    break;
                case SILVER:
                    mainCardView.setCardBackgroundColor(context.getResources().getColor(R.color.silverTransparent));
                    coinCardView.setStrokeColor(context.getResources().getColor(R.color.silver));
                    medalCardView.setStrokeColor(context.getResources().getColor(R.color.silver));
                    progressCardView.setStrokeColor(context.getResources().getColor(R.color.silver));
                    coinsEventCardView.setStrokeColor(context.getResources().getColor(R.color.silver));
                    medal.setImageDrawable(getResources().getDrawable(R.drawable.ic_medal_silver));
                    banner.setImageDrawable(getResources().getDrawable(R.drawable.ic_banner_layer_silver));
                    progressView.setBackgroundColor(getResources().getColor(R.color.silverTransparent));
                    break;
                case GOLD:
                    mainCardView.setCardBackgroundColor(context.getResources().getColor(R.color.goldTransparent));
                    coinCardView.setStrokeColor(context.getResources().getColor(R.color.gold));
                    medalCardView.setStrokeColor(context.getResources().getColor(R.color.gold));
                    progressCardView.setStrokeColor(context.getResources().getColor(R.color.gold));
                    coinsEventCardView.setStrokeColor(context.getResources().getColor(R.color.gold));
                    medal.setImageDrawable(getResources().getDrawable(R.drawable.ic_medal_gold));
                    banner.setImageDrawable(getResources().getDrawable(R.drawable.ic_banner_layer_gold));
                    progressView.setBackgroundColor(getResources().getColor(R.color.goldTransparent));
                    break;
                default:
                    break;
            }

            coinsTextView.setText(String.valueOf(level.getCoins()));
            coinsEventTextView.setText(String.valueOf(level.getEventCoins()));

            // The event-coin card is only made visible here, never hidden; hideCoinViews is what
            // hides it again.
            if (ActivityTypes.isEventActive()) {
                coinsEventCardView.setVisibility(VISIBLE);
            }

            // Ends by resetting the main card stroke to the tier color at width 1.
            updateStrokeColor();
        }
    }

    /**
     * Derives valueDisplay, progressDisplay and unitSuffix, so mission must be set first. Elevation
     * is converted for imperial units only, distance from metres to kilometres or miles. The int
     * cast truncates, so 3.9 becomes 3.
     */
    private void updateUnitText() {
        // Reads the stored unit system and falls back to metric when none is saved.
        SharedPreferences pref = getContext().getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE);
        ActivityTypes.UnitSet unit = ActivityTypes.UnitSet.fromValue(pref.getInt("UNIT_SYSTEM", ActivityTypes.UnitSet.METRIC.getValue()));

        // The raw values are the defaults, and they are kept for metric elevation, for duration
        // and for any other mission type.
        valueDisplay = targetValue;
        progressDisplay = progressValue;

        switch (mission.getType()) {
            case ELEVATION:
                unitSuffix = Units.elevationUnitLabel(unit);
                if (unit == ActivityTypes.UnitSet.IMPERIAL) {
                    // In the imperial branches a null raw value is shown as 0, whereas the metric
                    // distance branch keeps it null.
                    valueDisplay = targetValue != null ? (int) Units.metersToFeet(targetValue) : 0;
                    progressDisplay = progressValue != null ? (int) Units.metersToFeet(progressValue) : 0;
                }
                break;
            case DISTANCE:
                unitSuffix = Units.distanceUnitLabel(unit);
                if (unit == ActivityTypes.UnitSet.IMPERIAL) {
                    valueDisplay = targetValue != null ? (int) Units.metersToMiles(targetValue) : 0;
                    progressDisplay = progressValue != null ? (int) Units.metersToMiles(progressValue) : 0;
                } else {
                    // Integer division truncates, so 4999 m shows as 4 km.
                    valueDisplay = targetValue != null ? targetValue / 1000 : null;
                    progressDisplay = progressValue != null ? progressValue / 1000 : null;
                }
                break;
            case DURATION:
                // Duration keeps the raw numbers and only gets an h suffix.
                unitSuffix = "h";
                break;
            default:
                unitSuffix = "";
                break;
        }
    }

    /**
     * Hides every coin and medal view, including the event-coin card; a later applyLevelStyle
     * during an active event shows that card again.
     */
    public void hideCoinViews() {
        coinsTextView.setVisibility(GONE);
        coinCardView.setVisibility(GONE);
        coinsEventCardView.setVisibility(GONE);
        coinsEventTextView.setVisibility(GONE);
        medalCardView.setVisibility(GONE);
    }

    /**
     * Compares raw progress with the mission's own target count when it has one, otherwise with
     * the bound target value. Both are raw numbers, not the converted display values. It needs
     * bind to have run with non-null progress, because the Integer is unboxed.
     */
    public boolean isComplete() {
        int target = mission.getTargetCount() != null ? mission.getTargetCount() : targetValue;
        return progressValue >= target;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * The fields are stored before updateUnitText runs, because it reads mission, targetValue and
     * progressValue. The target is countTargetValue when given, otherwise the mission's target
     * count, and may still end up null.
     */
    public void bind(Mission mission, Level level, Integer progressValue, Integer countTargetValue, ActivityTypes.ActivityType activityType) {
        this.level = level;
        this.progressValue = progressValue;
        this.targetValue = countTargetValue != null ? countTargetValue : mission.getTargetCount();
        this.mission = mission;

        updateUnitText();

        title.setText(mission.getTitleRes());
        if (targetValue != null) {
            // The text resource gets the converted target and its unit suffix as format arguments;
            // without a target, the resource is shown as it is.
            text.setText(getResources().getString(mission.getTextRes(), valueDisplay, unitSuffix));
        } else {
            text.setText(mission.getTextRes());
        }

        applyLevelStyle();

        if (activityType != null) {
            typeIcon.setVisibility(VISIBLE);
            activityText.setVisibility(VISIBLE);
            activityText.setText(activityType.getLabel());

            // Walk and ride use dedicated mission strings instead of the type's own label.
            if (activityType == ActivityTypes.ActivityType.WALK) {
                activityText.setText(getResources().getString(R.string.mission_walk_hike));
            } else if (activityType == ActivityTypes.ActivityType.RIDE) {
                activityText.setText(getResources().getString(R.string.mission_ride));
            } else {
                activityText.setText(activityType.getLabel());
            }

            typeIcon.setImageDrawable(context.getResources().getDrawable(activityType.getIcon()));
            // We set the color of the icon
            typeIcon.setColorFilter(activityType.getColor(), PorterDuff.Mode.SRC_IN);

            // The description's top margin is 16 dp when the activity row is shown and 0 when it
            // is hidden, so the text moves up into the freed space.
            MarginLayoutParams params = (MarginLayoutParams) text.getLayoutParams();
            params.topMargin = Units.dpToPx(getContext(), 16);
            text.setLayoutParams(params);
        } else {
            typeIcon.setVisibility(GONE);
            activityText.setVisibility(GONE);

            MarginLayoutParams params = (MarginLayoutParams) text.getLayoutParams();
            params.topMargin = Units.dpToPx(getContext(), 0);
            text.setLayoutParams(params);
        }

        if (progressValue != null) {
            // Shown again after a bind without progress hid them.
            progressCardView.setVisibility(VISIBLE);
            progressView.setVisibility(VISIBLE);
            progressText.setVisibility(VISIBLE);
            if (mission.getTargetCount() != null) {
                // Count missions show the raw target count with no unit; other missions show the
                // converted target and its suffix.
                progressText.setText(getResources().getString(R.string.mission_progress_text, progressDisplay, mission.getTargetCount(), ""));
            } else {
                progressText.setText(getResources().getString(R.string.mission_progress_text, progressDisplay, valueDisplay, unitSuffix));
            }

            // Bar width is the screen width minus the progress card's side margins, scaled by
            // progress over target. Example: a 1080 px screen with 40 px margins on each side at
            // 250 of 1000 gives (1080 - 80) * 0.25 = 250 px.
            float totalWidth = getResources().getDisplayMetrics().widthPixels;
            MarginLayoutParams marginParams = (MarginLayoutParams) progressCardView.getLayoutParams();
            ConstraintLayout.LayoutParams progressParams = (ConstraintLayout.LayoutParams) progressView.getLayoutParams();
            if (mission.getTargetCount() != null) {
                progressParams.width = (int) ((totalWidth - marginParams.leftMargin - marginParams.rightMargin) * ((double) progressValue / mission.getTargetCount()));
            } else {
                progressParams.width = (int) ((totalWidth - marginParams.leftMargin - marginParams.rightMargin) * ((double) progressValue / targetValue));
            }
            progressView.setLayoutParams(progressParams);

            // A complete mission turns the bar green and shows the check. An incomplete one hides
            // the check and keeps the tier colors that applyLevelStyle set earlier in this bind,
            // which also undoes the green of a previous complete bind.
            if (isComplete()) {
                progressView.setBackgroundColor(getResources().getColor(R.color.greenTransparent));
                progressCardView.setStrokeColor(context.getResources().getColor(R.color.green));
                check.setVisibility(VISIBLE);
            } else {
                check.setVisibility(GONE);
            }
        } else {
            progressCardView.setVisibility(GONE);
            progressView.setVisibility(GONE);
            progressText.setVisibility(GONE);
        }
    }

    /**
     * Only acts while a click is pending: it restores the tier stroke and lets the next click
     * reach the callback again.
     */
    public void resetClick() {
        if (clicked) {
            clicked = false;
            updateStrokeColor();
        }
    }

    /**
     * Integer percentage of raw progress over target, truncated, so 249 of 1000 gives 24; like
     * isComplete, it needs non-null progress.
     */
    public int getCompletionPercentage() {
        int target = mission.getTargetCount() != null ? mission.getTargetCount() : targetValue;
        return progressValue * 100 / target;
    }

    public Level getLevel() {
        return level;
    }

    @OnClick(R.id.mission_item_main_cv)
    protected void onMainCardviewClicked() {
        // Ignored when no callback is set or while an earlier click is still pending. Otherwise
        // the callback runs first, then the flag is set and the accent stroke is drawn.
        if (callback != null && !clicked) {
            callback.onMissionItemClicked(this);
            clicked = true;
            mainCardView.setStrokeColor(context.getResources().getColor(R.color.colorAccent));
            mainCardView.setStrokeWidth(8);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Controls whether the main card takes clicks and focus at all, independent of the clicked
     * flag.
     */
    public void setCardViewClickable(boolean clickable) {
        mainCardView.setClickable(clickable);
        mainCardView.setFocusable(clickable);
    }

    /**
     * Receives the clicked item itself, so a listener can read its level or completion and later
     * call resetClick.
     */
    public interface Callback {
        void onMissionItemClicked(MissionItem missionItem);
    }
}
