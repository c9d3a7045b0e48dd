/*
 * Plain holder of seven mutable long timing and count fields, with no logic.
 */
package app.measurement;

public final class TimingCounters {
   public long endTime;
   public long peakTime;
   public long lastTime;
   public long idleTime;
   public long startTime;
   public long totalTime;
   public long sampleCount;
}
