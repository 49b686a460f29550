/*
 * Smooths a stream of raw positions. a(BDLocation) stores the newest raw point in d, seeds the
 * smoothed point e on first use, and keeps j as a separately averaged copy. A periodic step (class
 * x) pulls e toward d with a proportional-integral-derivative correction and reports the result to
 * listener a, at most once per interval b. Stopping clears the running flag, removes posted task o
 * and resets all filter state, so the next fix reseeds e.
 */
package com.baidu.location.indoor;

import android.location.Location;
import android.os.Handler;

import com.baidu.location.BDLocation;

public class w
{
  long b = 450L;
  BDLocation c;
  /**
   * Time of the last emitted position. It is -1 after a reset, so the next step can emit at once.
   */
  long k = -1L;
  a a;
  private b d = null;
  b e = null;
  private b f = new b();
  private b g = new b();
  private b h = new b();
  private b i = new b();
  private boolean l = false;
  Handler m = new Handler();
  private Runnable n = new x(this);
  BDLocation j = null;
  Runnable o = new y(this);
  
  // Correction step that moves the smoothed position toward the latest raw position
  private b a(b target)
  {
    b raw = this.d;
    if ((raw != null) && (target != null))
    {
      // delta is raw minus smoothed, i sums the deltas, and change is the previous delta minus the
      // one before it. From a fresh state with raw (1,1) and smoothed (0,0), the step is 0.2·1 +
      // 0.01·1 − 0.02·0 = 0.21 on each axis.
      b delta = raw.a(target);
      this.i = this.i.b(delta);
      b change = this.h.a(this.f);
      // f and h shift only after change is computed, so the derivative term lags one step behind.
      this.f = new b(this.h);
      this.h = new b(delta);
      b proportional = delta.a(0.2D);
      b integral = this.i.a(0.01D);
      b derivative = change.a(-0.02D);
      return proportional.b(integral).b(derivative);
    }
    return null;
  }
  
  static b access$5000(w smoother, b target)
  {
    return smoother.a(target);
  }
  
  public void a()
  {
    // Returns without touching any state when not running.
    if (!this.l) {
      return;
    }
    this.l = false;
    this.m.removeCallbacks(this.o);
    b();
  }
  
  /**
   * Sets the minimum number of milliseconds between emitted positions; x checks it against k.
   */
  public void a(long interval)
  {
    this.b = interval;
  }
  
  public synchronized void a(BDLocation location)
  {
    double latitude = location.getLatitude();
    double longitude = location.getLongitude();
    this.c = location;
    this.d = new b(latitude, longitude);
    if (this.e == null) {
      this.e = new b(latitude, longitude);
    }
    if (this.j == null)
    {
      this.j = new BDLocation(location);
    }
    else
    {
      double lastLatitude = this.j.getLatitude();
      double lastLongitude = this.j.getLongitude();
      double newLatitude = location.getLatitude();
      double newLongitude = location.getLongitude();
      float[] results = new float[2];
      Location.distanceBetween(lastLatitude, lastLongitude, newLatitude, newLongitude, results);
      // A jump of over 10 m resets j to the new point; otherwise j moves to the midpoint. For
      // example, (30.0, 120.0) and (30.00002, 120.00002) give (30.00001, 120.00001).
      if (results[0] > 10.0F)
      {
        this.j.setLatitude(newLatitude);
        this.j.setLongitude(newLongitude);
      }
      else
      {
        this.j.setLatitude((lastLatitude + newLatitude) / 2.0D);
        this.j.setLongitude((lastLongitude + newLongitude) / 2.0D);
      }
    }
  }
  
  /**
   * Clears the filter memory; e stays null until the next a(BDLocation) call reseeds it.
   */
  public void b()
  {
    this.k = -1L;
    this.e = null;
    this.d = null;
    this.f = new b();
    this.g = new b();
    this.h = new b();
    this.i = new b();
  }
  
  public boolean c()
  {
    return this.l;
  }
  
  class b
  {
    public double a;
    public double b;
    
    public b()
    {
      this.a = 0.0D;
      this.b = 0.0D;
    }
    
    public b(double first, double second)
    {
      this.a = first;
      this.b = second;
    }
    
    public b(b other)
    {
      this.a = other.a;
      this.b = other.b;
    }
    
    public b a(double factor)
    {
      return new b(this.a * factor, this.b * factor);
    }
    
    public b a(b other)
    {
      return new b(this.a - other.a, this.b - other.b);
    }
    
    public b b(b other)
    {
      return new b(this.a + other.a, this.b + other.b);
    }
    
    /**
     * True only when both components are nonzero and smaller than limit in magnitude, so a zero
     * component yields false.
     */
    public boolean b(double limit)
    {
      double absA = Math.abs(this.a);
      double absB = Math.abs(this.b);
      return (absA > 0.0D) && (absA < limit) && (absB > 0.0D) && (absB < limit);
    }
  }
  
  public interface a
  {
    void a(BDLocation location);
  }
}
