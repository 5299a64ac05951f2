package cybetra.graphics;

/**
 * A point in the 3D model of the wall: x and y on the wall, z the depth.
 */
public class Point3D
{
  private double x,y,z;

  public Point3D(double x,double y,double z)
  {
    this.x=x;
    this.y=y;
    this.z=z;
  }

  public double getX()
    {return x;}
  public double getY()
    {return y;}
  public double getZ()
    {return z;}
  public void setX(double x)
    {this.x=x;}

  public String toString()
    {return "("+x+"; "+y+"; "+z+")";}
}
