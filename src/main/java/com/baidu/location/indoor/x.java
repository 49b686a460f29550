/*
 * Runs one smoothing tick for w: it applies the correction to the smoothed point e, emits it to
 * the listener when due, then posts w's task o 450 ms later.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

class x
  implements Runnable
{
  final w a;
  
  x(w smoother)
  {
    this.a = smoother;
  }
  
  @Override
  public void run()
  {
    w.b step = w.access$5000(this.a, this.a.e);
    if ((step != null) && (this.a.a != null))
    {
      this.a.e = this.a.e.b(step);
      long currentTimeMillis = System.currentTimeMillis();
      // Emits unless both step components are tiny but nonzero, and only once more than b ms have
      // passed since k.
      if ((!step.b(2.0E-006D)) && (currentTimeMillis - this.a.k > this.a.b))
      {
        BDLocation location = new BDLocation(this.a.c);
        location.setLatitude(this.a.e.a);
        location.setLongitude(this.a.e.b);
        this.a.a.a(location);
        this.a.k = currentTimeMillis;
      }
    }
    this.a.m.postDelayed(this.a.o, 450L);
  }
}
