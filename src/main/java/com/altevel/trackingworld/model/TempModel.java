/*
 * Describes the JSON of a temperature analysis for Gson to fill. The top object's Probes array
 * becomes a list of Probe, and each Probe's seven keyed arrays become lists of Point subclasses.
 * The subclasses add no fields, so every series shares Point's x, y and getters, and only the
 * element type tells the series apart. Nothing is computed here: each getter hands back the list
 * Gson built. A field whose key is absent keeps its null initializer, so callers must allow for
 * null lists.
 */
package com.altevel.trackingworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a unit's temperature analysis: one Probe per sensor, each with seven series of
 * chart points. An x is a time in epoch milliseconds and a y the sample value.
 */
public class TempModel {

    /**
     * Null until Gson fills it; an empty JSON array gives an empty list rather than null.
     */
    @SerializedName("Probes")
    @Expose
    private List<Probe> probes = null;

    public List<Probe> getProbes() {
        return probes;
    }

    public static class Probe {

        @SerializedName("LstHigh")
        @Expose
        private List<LstHigh> lstHigh = null;
        @SerializedName("LstLow")
        @Expose
        private List<LstLow> lstLow = null;
        /**
         * Gson matches the names in SerializedName with exact case, so a key sent with other
         * casing would leave its field null.
         */
        @SerializedName("LstdoorStatus")
        @Expose
        private List<Lstdoorstatus> lstdoorStatus = null;
        @SerializedName("LstProbe")
        @Expose
        private List<LstProbe> lstProbe = null;
        @SerializedName("LstignitionStatus")
        @Expose
        private List<Lstignitionstatus> lstignitionStatus = null;
        @SerializedName("LstmainpowerStatus")
        @Expose
        private List<Lstmainpowerstatus> lstmainpowerStatus = null;
        @SerializedName("LstprobeStatus")
        @Expose
        private List<lstprobeStatus> lstprobeStatus = null;

        public List<LstHigh> getLstHigh() {
            return lstHigh;
        }

        public List<LstLow> getLstLow() {
            return lstLow;
        }

        public List<Lstdoorstatus> getLstdoorStatus() {
            return lstdoorStatus;
        }

        public List<LstProbe> getLstProbe() {
            return lstProbe;
        }

        public List<Lstignitionstatus> getLstignitionStatus() {
            return lstignitionStatus;
        }

        public List<Lstmainpowerstatus> getLstmainpowerStatus() {
            return lstmainpowerStatus;
        }

        public List<lstprobeStatus> getLstprobeStatus() {
            return lstprobeStatus;
        }

        /**
         * One chart point. Each series has its own subclass, as the callers name them.
         */
        public static class Point {

            /**
             * Boxed, so a point whose JSON lacks x keeps null here, and a caller unboxing getX()
             * would then throw NullPointerException.
             */
            @SerializedName("x")
            @Expose
            private Long x;
            @SerializedName("y")
            @Expose
            private Float y;

            /**
             * No args constructor for use in serialization
             */
            public Point() {
            }

            /**
             * Takes x as a primitive long, so points built in code always have a time; y stays
             * boxed and may be passed as null.
             */
            public Point(long x, Float y) {
                this.x = x;
                this.y = y;
            }

            public Long getX() {
                return x;
            }

            public Float getY() {
                return y;
            }

        }

        /**
         * Being distinct types, the series lists are not interchangeable: a List<LstHigh> cannot
         * be assigned where a List<LstLow> is declared. Gson creates each element from the
         * declared element type of its field.
         */
        public static class LstHigh extends Point {

            /**
             * The no-argument constructor is what Gson can call when it creates an element.
             */
            public LstHigh() {
            }

            public LstHigh(long x, Float y) {
                super(x, y);
            }

        }

        public static class LstLow extends Point {

            public LstLow() {
            }

            public LstLow(long x, Float y) {
                super(x, y);
            }

        }

        public static class Lstdoorstatus extends Point {

            public Lstdoorstatus() {
            }

            public Lstdoorstatus(long x, Float y) {
                super(x, y);
            }

        }

        public static class LstProbe extends Point {

            public LstProbe() {
            }

            public LstProbe(long x, Float y) {
                super(x, y);
            }

        }

        public static class Lstignitionstatus extends Point {

            public Lstignitionstatus() {
            }

            public Lstignitionstatus(long x, Float y) {
                super(x, y);
            }

        }

        public static class Lstmainpowerstatus extends Point {

            public Lstmainpowerstatus() {
            }

            public Lstmainpowerstatus(long x, Float y) {
                super(x, y);
            }

        }

        public static class lstprobeStatus extends Point {

            public lstprobeStatus() {
            }

            public lstprobeStatus(long x, Float y) {
                super(x, y);
            }

        }

    }

}
