/*
 * Turns each dead-reckoning step (x, y, direction, time) into an indoor BDLocation while the
 * owner's n flag is set. The step is recorded into af and mapped through the converter for floor
 * w. A zero status in result[0] stores the coordinates on the owner and appends a history entry. A
 * copy tagged dr2 then goes to V when V is active, or to the owner with code 21. A false verdict
 * from af on the dr location makes the owner call d().
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.util.Date;

class o
  implements u.a
{
  final m a_4;
  
  o(m owner)
  {
    this.a_4 = owner;
  }
  
  @Override
  public synchronized void a(double x, double y, double direction, long time, String extra)
  {
    if (!this.a_4.n) {
      return;
    }
    this.a_4.J = 0.4D;
    this.a_4.af.a(x, y, direction, time);
    double[] result = com.baidu.location.indoor.mapversion.a.a.a(this.a_4.w, x, y, direction, extra);
    // result[1] is longitude and result[2] is latitude. Indices up to 8 are read inside the try,
    // so a shorter array ends in the caught exception and nothing is sent.
    if ((result != null) && (result[0] != -1.0D) && (result[0] == 0.0D))
    {
      this.a_4.I = result[2];
      this.a_4.H = result[1];
      // The history list M is cleared once it holds more than 50 entries, so it never grows past
      // 51.
      if (this.a_4.M.size() > 50) {
        this.a_4.M.clear();
      }
      this.a_4.M.add(this.a_4.new h(this.a_4.j.c(), x, direction, y));
      this.a_4.u++;
      try
      {
        BDLocation location = new BDLocation();
        location.setLocType(161);
        location.setLatitude(result[2]);
        location.setLongitude(result[1]);
        location.setDirection((float)direction);
        Date localDate = new Date();
        location.setTime(this.a_4.b_3.format(localDate));
        location.setFloor(this.a_4.w);
        location.setBuildingID(this.a_4.x);
        location.setBuildingName(this.a_4.z);
        location.setParkAvailable(this.a_4.C);
        location.setIndoorLocMode(true);
        if (this.a_4.T) {
          location.setRadius(8.0F);
        } else {
          location.setRadius(15.0F);
        }
        location.setFusionLocInfo("res", result);
        // The radius and direction set above are replaced here by result[5] and result[6].
        location.setRadius((float)result[5]);
        location.setDirection((float)result[6]);
        location.setSpeed((float)result[8]);
        location.setNetworkLocationType("dr");
        BDLocation drLocation = new BDLocation(location);
        drLocation.setNetworkLocationType("dr2");
        if ((this.a_4.V != null) && (this.a_4.V.c())) {
          this.a_4.V.a(drLocation);
        } else {
          m.access$6100(this.a_4, drLocation, 21);
        }
        // A false verdict from af is the only path in this method that triggers the owner's d().
        if (!m.e.access$5200(this.a_4.af, location, result[5], "dr")) {
          this.a_4.d();
        }
      }
      catch (Exception e) {}
    }
  }
}
