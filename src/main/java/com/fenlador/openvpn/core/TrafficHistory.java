/*
 * Keeps a three-level history of cumulative byte counts: every sample enters the minute list, the
 * first sample of each new minute also enters the hour list, and the first of each new hour enters
 * the long-term list. addSample drives this chain through updateSamples, which prunes a short-term
 * list whenever a new period begins. lastMinuteSample and lastHourSample mark where the current
 * periods started, and the object crosses process boundaries as a Parcelable.
 */
package com.fenlador.openvpn.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractCollection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

public final class TrafficHistory implements Parcelable {
    public LinkedList<Sample> minuteSamples = new LinkedList<>();
    public LinkedList<Sample> hourSamples = new LinkedList<>();
    public LinkedList<Sample> longTermSamples = new LinkedList<>();

    /**
     * Period markers; null until the first addSample seeds both with timestamp 0, which makes that
     * first sample open a new minute and hour and so reach every list.
     */
    public Sample lastMinuteSample, lastHourSample;

    public TrafficHistory() {
    }

    /**
     * The pair is built before the new sample is appended, so latest holds the previous newest
     * sample (or a zero-count sample stamped now when the list is empty) and previous holds the
     * new one.
     */
    public final SamplePair addSample(long inBytes, long outBytes) {
        Sample sample = new Sample(inBytes, outBytes, System.currentTimeMillis());
        SamplePair pair = getSamplePair(sample);

        minuteSamples.add(sample);
        if (this.lastMinuteSample == null) {
            this.lastMinuteSample = new Sample(0, 0, 0);
            this.lastHourSample = new Sample(0, 0, 0);
        }
        updateSamples(sample, true);
        return pair;
    }

    /**
     * With a null start the pair spans the two newest minute samples; with one sample both ends
     * are that sample, and on an empty list both are a zero-count sample stamped now.
     */
    public final SamplePair getSamplePair(Sample start) {
        Sample end = minuteSamples.size() == 0 ? new Sample(0, 0, System.currentTimeMillis()) : minuteSamples.getLast();
        if (start == null) {
            if (minuteSamples.size() < 2) {
                start = end;
            } else {
                // Skip the newest sample and take the one before it
                Iterator<Sample> iterator = minuteSamples.descendingIterator();
                iterator.next();
                start = iterator.next();
            }
        }
        return new SamplePair(end, start);
    }

    public final void updateSamples(Sample added, boolean primarySamples) {
        // Removal is deferred to this set, since removing during the iteration would throw
        // ConcurrentModificationException.
        Set<Sample> getRemoveNominator = new HashSet<>();
        Vector<Sample> getList = new Vector<>();
        long baseTimeMillis = primarySamples ? 60000 : 3600000;
        AbstractCollection getCollection = primarySamples ? minuteSamples : hourSamples;
        AbstractCollection putCollection = primarySamples ? hourSamples : longTermSamples;
        Sample lastSample = primarySamples ? lastMinuteSample : lastHourSample;

        // Compares whole-period indexes rather than the gap: at minute level 59,999 ms is period 0
        // and 60,000 ms is period 1, so a 1 ms step can open a new period.
        boolean hasNewSample = (added.timestamp) / baseTimeMillis > (lastSample.timestamp) / baseTimeMillis;

        if (hasNewSample) {
            putCollection.add(added);
            if (primarySamples) {
                this.lastMinuteSample = added;
                // The hour level is checked only when a new minute opens.
                updateSamples(added, false);
            } else {
                this.lastHourSample = added;
            }
        } else {
            return;
        }

        // Drop samples that are five or more periods older than the new one
        for (Iterator scamp = getCollection.iterator(); ; ) {
            if (scamp.hasNext()) {
                Sample candidate = (Sample) scamp.next();
                Long timeGone = (added.timestamp - candidate.timestamp) / baseTimeMillis;
                // Integer division truncates: at minute level a new sample at 400,000 ms drops one
                // at 100,000 ms (300,000 / 60,000 = 5) but keeps one at 100,001 ms (4 periods).
                // The long-term list is never pruned here.
                if (timeGone >= 5) {
                    getRemoveNominator.add(candidate);
                }
            } else {
                ((AbstractCollection) getCollection).removeAll((AbstractCollection) getRemoveNominator);
                return;
            }
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int dummy) {
        // The write order must match the read order in TrafficHistory(Parcel): the three lists
        // first, then the two period markers.
        dest.writeList(minuteSamples);
        dest.writeList(hourSamples);
        dest.writeList(longTermSamples);
        dest.writeParcelable(lastMinuteSample, 0);
        dest.writeParcelable(lastHourSample, 0);
    }

    public static final Parcelable.Creator<TrafficHistory> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            return new TrafficHistory(source);
        }

        @Override
        public final Object[] newArray(int size) {
            return new TrafficHistory[size];
        }
    };

    public TrafficHistory(Parcel source) {
        // Passing this class's loader lets readList find Sample.CREATOR for the list elements.
        source.readList(minuteSamples, TrafficHistory.class.getClassLoader());
        source.readList(hourSamples, TrafficHistory.class.getClassLoader());
        source.readList(longTermSamples, TrafficHistory.class.getClassLoader());
        lastMinuteSample = source.readParcelable(TrafficHistory.class.getClassLoader());
        lastHourSample = source.readParcelable(TrafficHistory.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final class Sample implements Parcelable {
        public final long bytesIn, bytesOut, timestamp;

        public Sample(long inBytes, long outBytes, long timestamp) {
            this.bytesIn = inBytes;
            this.bytesOut = outBytes;
            this.timestamp = timestamp;
        }

        @Override
        public final void writeToParcel(Parcel dest, int dummy) {
            // Fields are written timestamp first, and Sample(Parcel) reads them in the same order.
            dest.writeLong(this.timestamp);
            dest.writeLong(this.bytesIn);
            dest.writeLong(this.bytesOut);
        }

        public static final Parcelable.Creator<Sample> CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(Parcel source) {
                return new Sample(source);
            }

            @Override
            public final Object[] newArray(int size) {
                return new Sample[size];
            }
        };

        public Sample(Parcel source) {
            this.timestamp = source.readLong();
            this.bytesIn = source.readLong();
            this.bytesOut = source.readLong();
        }

        @Override
        public final int describeContents() {
            return 0;
        }
    }

    public static final class SamplePair {
        public final Sample latest;
        public final Sample previous;

        public SamplePair(Sample latest, Sample previous) {
            this.latest = latest;
            this.previous = previous;
        }
    }
}
