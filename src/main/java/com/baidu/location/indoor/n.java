/*
 * Takes each location from the smoother's listener callback. While the owner's f() check passes,
 * it sends the owner a copy under code 29, adding live GPS satellite count, speed, altitude and
 * direction when available, and gives the original to ag. Afterwards it may call the owner's d()
 * if both af timestamps are old.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

class n
  implements w.a
{
  final m a;
  
  n(m owner)
  {
    this.a = owner;
  }
  
  @Override
  public void a(BDLocation location)
  {
    if (this.a.f())
    {
      // Marks the location as type 61 and drops its floor and building once af.c is over 20 s old
      // while af.e is still under 10 s old.
      if ((this.a.af != null) && (System.currentTimeMillis() - this.a.af.c > 20000L) && (System.currentTimeMillis() - this.a.af.e < 10000L))
      {
        location.setLocType(61);
        location.setFloor(null);
        location.setBuildingID(null);
        location.setBuildingName(null);
      }
      BDLocation fusedLocation = new BDLocation(location);
      if (com.baidu.location.f.f.a().k())
      {
        String gpsString = com.baidu.location.f.f.a().g();
        if (gpsString != null)
        {
          BDLocation gpsLocation = new BDLocation(gpsString);
          // GPS fields are merged only for a fix with at least one satellite and positive speed.
          if ((gpsLocation.getSatelliteNumber() > 0) && (gpsLocation.getSpeed() > 0.0F))
          {
            fusedLocation.setLocType(61);
            fusedLocation.setSatelliteNumber(gpsLocation.getSatelliteNumber());
            fusedLocation.setSpeed(gpsLocation.getSpeed());
            fusedLocation.setAltitude(gpsLocation.getAltitude());
            fusedLocation.setDirection(gpsLocation.getDirection());
          }
        }
      }
      m.access$6100(this.a, fusedLocation, 29);
      this.a.ag.a(location);
    }
    long currentTimeMillis = System.currentTimeMillis();
    // This runs whether or not f() passed; when both timestamps are older than 30 s, d() is
    // called.
    if ((this.a.af != null) && (currentTimeMillis - this.a.af.c > 30000L) && (currentTimeMillis - this.a.af.e > 30000L)) {
      this.a.d();
    }
  }
}
