package com.sweetzpot.stravazpot.activity.model;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the StravaZpot client library's activity types, which no registry here serves. The
 * JSON holds the API's type name ("Ride", "VirtualRide"); name() gives the constant ("RIDE",
 * "VIRTUAL_RIDE"). A type not listed here reads as null.
 */
public enum ActivityType {
    @SerializedName("AlpineSki") ALPINE_SKI,
    @SerializedName("BackcountrySki") BACKCOUNTRY_SKI,
    @SerializedName("Canoeing") CANOEING,
    @SerializedName("Crossfit") CROSSFIT,
    @SerializedName("EBikeRide") EBIKE_RIDE,
    @SerializedName("Elliptical") ELLIPTICAL,
    @SerializedName("Golf") GOLF,
    @SerializedName("Handcycle") HANDCYCLE,
    @SerializedName("Hike") HIKE,
    @SerializedName("IceSkate") ICE_SKATE,
    @SerializedName("InlineSkate") INLINE_SKATE,
    @SerializedName("Kayaking") KAYAKING,
    @SerializedName("Kitesurf") KITESURF,
    @SerializedName("NordicSki") NORDIC_SKI,
    @SerializedName("Ride") RIDE,
    @SerializedName("RockClimbing") ROCK_CLIMBING,
    @SerializedName("RollerSki") ROLLER_SKI,
    @SerializedName("Rowing") ROWING,
    @SerializedName("Run") RUN,
    @SerializedName("Sail") SAIL,
    @SerializedName("Skateboard") SKATEBOARD,
    @SerializedName("Snowboard") SNOWBOARD,
    @SerializedName("Snowshoe") SNOWSHOE,
    @SerializedName("Soccer") SOCCER,
    @SerializedName("StairStepper") STAIR_STEPPER,
    @SerializedName("StandUpPaddling") STAND_UP_PADDLING,
    @SerializedName("Surfing") SURFING,
    @SerializedName("Swim") SWIM,
    @SerializedName("Velomobile") VELOMOBILE,
    @SerializedName("VirtualRide") VIRTUAL_RIDE,
    @SerializedName("VirtualRun") VIRTUAL_RUN,
    @SerializedName("Walk") WALK,
    @SerializedName("WeightTraining") WEIGHT_TRAINING,
    @SerializedName("Wheelchair") WHEELCHAIR,
    @SerializedName("Windsurf") WINDSURF,
    @SerializedName("Workout") WORKOUT,
    @SerializedName("Yoga") YOGA;
}
