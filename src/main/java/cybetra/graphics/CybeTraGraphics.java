/*
 * Renders a perspective scene: a sky, a gridded ground plane and a wall bent into a front face and
 * two receding side faces, plus rectangles, lines, text and pixel images placed on that wall.
 * Every drawing call ends in convert3Dto2D, which scales a 3D point by the smaller frame-to-base
 * ratio, divides by depth and centres the result in the frame. Wall content is given in flat wall
 * coordinates (a distance along the wall and a height); pointOnWall turns these into 3D points for
 * a given position, which picks the stretch of wall shown head-on, and the polygon helpers project
 * and paint them. leftEdgeX and rightEdgeX are screen values cached by setFrameSize and read by
 * convert2Dto3D.
 */
package cybetra.graphics;

import cybetra.wall.TObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class CybeTraGraphics
{
  /**
   * Frame size in pixels and the reference size it is compared with; their ratio sets the
   * projection scale.
   */
  private Dimension frameSize=new Dimension(600,400);
    private double baseXSize=600,baseYSize=400;

  /**
   * All field initializers, including the wall geometry declared further down, run before this
   * body, so setFrameSize can already use frontXEdge and frontZEdge here.
   */
  public CybeTraGraphics(Dimension dim,double x,double y)
  {
    frameSize=dim;
    baseXSize=x;
    baseYSize=y;
    setFrameSize(dim);
  }

  public Dimension getFrameSize()
    {return frameSize;}
  public double getBaseXSize()
    {return baseXSize;}
  public double getBaseYSize()
    {return baseYSize;}
  public int getFrontYEdge()
    {return frontYEdge;}
  public int getBackXEdge()
    {return backXEdge;}
  public int getFrontXEdge()
    {return frontXEdge;}

  /**
   * Recomputes the cached screen x of the front face's left and right edges at height 0. With a
   * 600x400 frame and a 600x400 base, rightEdgeX is 460 and leftEdgeX is 139.
   */
  public void setFrameSize(Dimension dim)
  {
    frameSize=dim;
    leftEdgeX=convert3Dto2D(new Point3D(-frontXEdge,0,frontZEdge)).getX();
    rightEdgeX=convert3Dto2D(new Point3D(frontXEdge,0,frontZEdge)).getX();
  }
  /**
   * Neither base setter refreshes leftEdgeX or rightEdgeX; convert2Dto3D only sees the new scale
   * after setFrameSize is called again.
   */
  public void setBaseXSize(double x)
    {baseXSize=x;}
  public void setBaseYSize(double y)
    {baseYSize=y;}

  /**
   * Together these give a factor of distance*zScale = 100 per unit of x/z or y/z.
   */
  private static final double distance=10;
  private static final double zScale=10;

  /**
   * Projects by dividing by depth, so points need z > 0 to appear on screen. Example with a
   * 600x400 frame and base: (300,0,187) gives 10*300/18.7 = 160.4, plus 300 = 460 for x, and y
   * 400-0-200 = 200.
   */
  public Point2D convert3Dto2D(Point3D point3d)
  {
    double scale=2,xScale,yScale;
    xScale=frameSize.width/baseXSize;
    yScale=frameSize.height/baseYSize;
    // Taking the smaller ratio keeps the scene inside both frame dimensions without distorting its
    // aspect.
    if(xScale>yScale)
      scale=yScale;
    else
      scale=xScale;
    double fx1,fy1;
    fx1=scale*distance*point3d.getX()/(point3d.getZ()/zScale);
    fy1=scale*distance*point3d.getY()/(point3d.getZ()/zScale);
    fx1=fx1+frameSize.width/2;
    // Screen y grows downward, so the projected height is subtracted from the frame's vertical
    // centre.
    fy1=frameSize.height-fy1-frameSize.height/2;
    // Math.floor rounds negative values down (-0.5 becomes -1), where a plain int cast would move
    // them toward zero.
    Point2D result=new Point2D(
      new Double(Math.floor(fx1)).intValue(),new Double(Math.floor(fy1)).intValue());
    return result;
  }

  /**
   * Maps a screen point back onto the wall: points past rightEdgeX or leftEdgeX are placed on a
   * side face, others on the front face. It uses the same scale as convert3Dto2D.
   */
  public Point3D convert2Dto3D(int position,Point2D point)
  {
    double scale=2,xScale,yScale;
    xScale=frameSize.width/baseXSize;
    yScale=frameSize.height/baseYSize;
    if(xScale>yScale)
      scale=yScale;
    else
      scale=xScale;
    // side walls lie on the line z=slope*x+intercept
    double slope=new Double(1.*(backZEdge-frontZEdge)/maxSideWallWidth);
    // With the default geometry slope is 375/1350 ≈ 0.278 and intercept ≈ 103.7, so the line
    // passes through the front edge (300, 187).
    double intercept=frontZEdge-slope*frontXEdge;
    double upper,bottom;
    Point3D result;
    // Right side face: the screen-x equation is solved together with the wall line to get x, and z
    // then follows from the line.
    if(point.getX()>rightEdgeX)
    {
      upper=2*scale*distance*distance-2*intercept*point.getX()+intercept*frameSize.width;
      bottom=2*slope*point.getX()-slope*frameSize.width-2*scale*distance*distance;
      double x,z;
      x=upper/bottom;
      z=slope*x+intercept;
      // Inverts the vertical projection, y = z*(H-2py)/(2*scale*100); distance*distance equals
      // distance*zScale here because both are 10.
      upper=z*(frameSize.height-2*point.getY());
      bottom=2*scale*distance*distance;
      result=new Point3D(x,upper/bottom,z);
    }
    else if(point.getX()<leftEdgeX)
    {
      // Left side face, mirrored: for negative x the wall line reads z = intercept - slope*x.
      upper=2*scale*distance*distance+2*intercept*point.getX()-intercept*frameSize.width;
      bottom=-2*slope*point.getX()+slope*frameSize.width-2*scale*distance*distance;
      double x,z;
      x=-upper/bottom;
      z=intercept-slope*x;
      upper=z*(frameSize.height-2*point.getY());
      bottom=2*scale*distance*distance;
      result=new Point3D(x,upper/bottom,z);
    }
    else
    {
      // Front face: z is fixed at frontZEdge, so x and y come straight from inverting the
      // projection. Example: screen x 300 in a 600-wide frame gives x = 0.
      upper=frontZEdge*(2*point.getX()-frameSize.width);
      bottom=2*scale*distance*distance;
      double x=upper/bottom;
      upper=frontZEdge*(frameSize.height-2*point.getY());
      double y=upper/bottom;
      double z=frontZEdge;
      result=new Point3D(x,y,z);
    }
    // Adds position back, undoing the offset pointOnWall subtracts on the front face; screen x 300
    // with position 975 yields x = 975.
    result.setX(position+result.getX());
    return result;
  }

  private Color skyColor=Color.BLUE;
  private Color groundColor=Color.GREEN;
  private Color linesColor=Color.BLACK;

  /**
   * Paints back to front: sky over the whole frame, then the ground quad, then 21 depth lines at x
   * = -3000..3000 and 9 cross lines at z = 300..2700, all every 300 units.
   */
  public void drawStaticElements(Graphics2D graphics)
  {
    graphics.setColor(skyColor);
   graphics.fill(new Rectangle(frameSize));
    graphics.setColor(groundColor);
    Point3D[] floor=new Point3D[4];
    // The ground lies at y = -400, below the wall's bottom at -300. Its near edge is z = 10
    // because convert3Dto2D divides by z.
    floor[0]=new Point3D(-3000.,-400.,10);
    floor[1]=new Point3D(-3000.,-400.,3000);
    floor[2]=new Point3D(3000.,-400.,3000);
    floor[3]=new Point3D(3000.,-400.,10);
    fillPerspectivePolygon(graphics,floor,4);
    graphics.setColor(linesColor);
    for(int i=-3000;i<=3000;i+=300)
      drawPerspectiveLine(graphics,new Point3D(i,-400.,10),new Point3D(i,-400.,3000));
    for(int i=300;i<3000;i+=300)
      drawPerspectiveLine(graphics,new Point3D(-3000.,-400.,i),new Point3D(3000.,-400.,i));
  }

  /**
   * Fields are initialized in textual order, each from those above it, with integer division
   * truncating: backXEdge 1950, frontZEdge 187, backZEdge 562, frontalWidth 600, maxSideWallWidth
   * 1350, maxSideWallDepth 375.
   */
  private int frontXEdge=300;
  private int frontYEdge=300;
  private int backXEdge=2600*frontXEdge/400;
  private int frontZEdge=250*frontXEdge/400;
  private int backZEdge=750*frontXEdge/400;
  private int frontalWidth=2*frontXEdge;
  private int maxSideWallWidth=backXEdge-frontalWidth;
  private int maxSideWallDepth=backZEdge-frontZEdge;

  /**
   * Screen x of the front face's edges, set only by setFrameSize.
   */
  private int leftEdgeX;
  private int rightEdgeX;

  private Color wallColor=Color.GRAY;
  private Color frameColor=Color.RED;

  /**
   * Clamps position to 300..1650 so the front face always covers a full 600-unit stretch of the
   * 1950-unit wall. The remainder is split between the side faces, which recede from z 187 up to z
   * 562.
   */
  public void drawWall(int position,Graphics2D graphics)
  {
    if(position<frontalWidth/2)
      position=frontalWidth/2;
    if(position>backXEdge-frontalWidth/2)
      position=backXEdge-frontalWidth/2;
    // After clamping, rightPart + leftPart is always 1. Example: position 975 gives 0.5 each, so
    // both far ends sit at |x| = 975 and z = 374; at position 300 the left face collapses onto the
    // front edge.
    double rightPart=(backXEdge-(position+frontalWidth/2))/(maxSideWallWidth*1.);
    double leftPart=(position-frontalWidth/2)/(maxSideWallWidth*1.);
    int rightXPoint=new Double(rightPart*maxSideWallWidth).intValue()+frontXEdge;
    int rightZPoint=new Double(rightPart*maxSideWallDepth).intValue()+frontZEdge;
    int leftXPoint=-new Double(leftPart*maxSideWallWidth).intValue()-frontXEdge;
    int leftZPoint=new Double(leftPart*maxSideWallDepth).intValue()+frontZEdge;
    Point3D[] frontalWall=new Point3D[4];
    frontalWall[0]=new Point3D(-frontXEdge,-frontYEdge,frontZEdge);
    frontalWall[1]=new Point3D(frontXEdge,-frontYEdge,frontZEdge);
    frontalWall[2]=new Point3D(frontXEdge,frontYEdge,frontZEdge);
    frontalWall[3]=new Point3D(-frontXEdge,frontYEdge,frontZEdge);
    Point3D[] leftWall=new Point3D[4];
    leftWall[0]=new Point3D(-frontXEdge,-frontYEdge,frontZEdge);
    leftWall[1]=new Point3D(-frontXEdge,frontYEdge,frontZEdge);
    leftWall[2]=new Point3D(leftXPoint,frontYEdge,leftZPoint);
    leftWall[3]=new Point3D(leftXPoint,-frontYEdge,leftZPoint);
    Point3D[] rightWall=new Point3D[4];
    rightWall[0]=new Point3D(frontXEdge,-frontYEdge,frontZEdge);
    rightWall[1]=new Point3D(frontXEdge,frontYEdge,frontZEdge);
    rightWall[2]=new Point3D(rightXPoint,frontYEdge,rightZPoint);
    rightWall[3]=new Point3D(rightXPoint,-frontYEdge,rightZPoint);
    // All three faces are filled before any outline is drawn, so no fill covers a face's frame.
    graphics.setColor(wallColor);
    fillPerspectivePolygon(graphics,frontalWall,4);
    fillPerspectivePolygon(graphics,leftWall,4);
    fillPerspectivePolygon(graphics,rightWall,4);
    graphics.setColor(frameColor);
    drawPerspectivePolygon(graphics,frontalWall,4);
    drawPerspectivePolygon(graphics,leftWall,4);
    drawPerspectivePolygon(graphics,rightWall,4);
  }

  /**
   * Turns a wall coordinate and a height into a 3D point using the same clamping and proportions
   * as drawWall, so results line up with the drawn wall. Coordinates past either end keep
   * extending along the side-wall line.
   */
  public Point3D pointOnWall(int position,int positionOnWall,int height)
  {
    // Shadows the field of the same name with the same value.
    int maxSideWallDepth=backZEdge-frontZEdge;
  double part=0.;
  int xPoint=0,zPoint=0;
    if(position<frontalWidth/2)
      position=frontalWidth/2;
    if(position>backXEdge-frontalWidth/2)
      position=backXEdge-frontalWidth/2;
  if(positionOnWall>position+frontalWidth/2)
    {
    // Example: position 975 and positionOnWall 1500 give part = 225/1350, so x = 225+300 = 525 and
    // z = 62+187 = 249.
    part=(positionOnWall-(position+frontalWidth/2))/(maxSideWallWidth*1.);
    xPoint=new Double(part*maxSideWallWidth).intValue()+frontXEdge;
    zPoint=new Double(part*maxSideWallDepth).intValue()+frontZEdge;
    }
  else if(positionOnWall<position-frontalWidth/2)
    {
    part=(position-frontalWidth/2-positionOnWall)/(maxSideWallWidth*1.);
    xPoint=-frontXEdge-new Double(part*maxSideWallWidth).intValue();
    zPoint=new Double(part*maxSideWallDepth).intValue()+frontZEdge;
    }
  else
    {
    // On the front face the wall coordinate is re-centred on position, so position itself maps to
    // x = 0.
    xPoint=positionOnWall-position;
    zPoint=frontZEdge;
    }
  Point3D result=new Point3D(xPoint,height,zPoint);
  return result;
  }

  /**
   * Outlines a wall-coordinate rectangle across every face it touches, one quad per face. point1
   * must be the corner with the smaller wall coordinate and point2 the larger; the x of each
   * Point2D is the wall coordinate and the y is the height.
   */
  public void drawRectOnWall(int position,Graphics2D graphics,Point2D point1,Point2D point2)
  {
  Point3D p1=pointOnWall(position,point1.getX(),point1.getY());
  Point3D p2=pointOnWall(position,point2.getX(),point2.getY());
  boolean drawLeft=false,drawFront=false,drawRight=false;
  Point3D rect[]=new Point3D[4];
    if(position<frontalWidth/2)
      position=frontalWidth/2;
    if(position>backXEdge-frontalWidth/2)
      position=backXEdge-frontalWidth/2;
  // Face choice by the 3D x of the corners: left of -frontXEdge means the left face, right of
  // frontXEdge the right face.
  if(p1.getX()<-frontXEdge)
    drawLeft=true;
  if(p2.getX()>frontXEdge)
    drawRight=true;
  // A rectangle reaching both side faces must also cover the whole front face between them.
  if(drawLeft&&drawRight)
    drawFront=true;
  if((p1.getX()>=-frontXEdge&&p1.getX()<=frontXEdge)
    ||(p2.getX()>=-frontXEdge&&p2.getX()<=frontXEdge))
    drawFront=true;
  if(drawLeft)
    {
    rect[0]=new Point3D(p1.getX(),p1.getY(),p1.getZ());
    // When the rectangle lies only on the left face, its right corner keeps its own depth;
    // otherwise that edge is cut at the front face's corner.
    if(!drawRight&&!drawFront)
      {
      rect[1]=new Point3D(Math.min(p2.getX(),-frontXEdge),p1.getY(),p2.getZ());
      rect[2]=new Point3D(Math.min(p2.getX(),-frontXEdge),p2.getY(),p2.getZ());
      }
    else
      {
      rect[1]=new Point3D(Math.min(p2.getX(),-frontXEdge),p1.getY(),frontZEdge);
      rect[2]=new Point3D(Math.min(p2.getX(),-frontXEdge),p2.getY(),frontZEdge);
      }
    rect[3]=new Point3D(p1.getX(),p2.getY(),p1.getZ());
    drawPerspectivePolygon(graphics,rect,4);
    }
  if(drawFront)
    {
    // The front part is clipped to -frontXEdge..frontXEdge and drawn at frontZEdge.
    rect[0]=new Point3D(Math.max(p1.getX(),-frontXEdge),p1.getY(),frontZEdge);
    rect[1]=new Point3D(Math.min(p2.getX(),frontXEdge),p1.getY(),frontZEdge);
    rect[2]=new Point3D(Math.min(p2.getX(),frontXEdge),p2.getY(),frontZEdge);
    rect[3]=new Point3D(Math.max(p1.getX(),-frontXEdge),p2.getY(),frontZEdge);
    drawPerspectivePolygon(graphics,rect,4);
    }
  if(drawRight)
    {
    // Mirror of the left case: the near edge keeps p1's depth only if the rectangle lies wholly on
    // the right face.
    if(!drawLeft&&!drawFront)
      {
      rect[0]=new Point3D(Math.max(p1.getX(),frontXEdge),p1.getY(),p1.getZ());
      rect[3]=new Point3D(Math.max(p1.getX(),frontXEdge),p2.getY(),p1.getZ());
      }
    else
      {
      rect[0]=new Point3D(Math.max(p1.getX(),frontXEdge),p1.getY(),frontZEdge);
      rect[3]=new Point3D(Math.max(p1.getX(),frontXEdge),p2.getY(),frontZEdge);
      }
    rect[1]=new Point3D(p2.getX(),p1.getY(),p2.getZ());
    rect[2]=new Point3D(p2.getX(),p2.getY(),p2.getZ());
    drawPerspectivePolygon(graphics,rect,4);
    }
  }
  /**
   * Spans the full wall height, -frontYEdge to frontYEdge, at one wall coordinate.
   */
  public void drawVerticalLineOnWall(Graphics2D graphics,int wallPosition,int linePosition)
  {
  Point3D p1=pointOnWall(wallPosition,linePosition,-frontYEdge);
  Point3D p2=pointOnWall(wallPosition,linePosition,frontYEdge);
  drawPerspectiveLine(graphics,p1,p2);
  }

  /**
   * The projected point becomes the text baseline's left end; font size is not scaled with depth.
   */
  public void drawTextOnWall(Graphics2D graphics,int wallPosition,int textPosition,int height,String text)
  {
  Point2D p=convert3Dto2D(pointOnWall(wallPosition,textPosition,height));
  graphics.drawString(text,p.getX(),p.getY());
  }
  public void drawCenteredTextOnWall(Graphics2D graphics,int position,int positionOnWall,int height,String text)
  {
  FontMetrics metrics=graphics.getFontMetrics();
  int textWidth=metrics.stringWidth(text);
  Point2D p=convert3Dto2D(pointOnWall(position,positionOnWall,height));
  // Shifts left by half the pixel width so the text is centred on the wall coordinate.
  graphics.drawString(text,p.getX()-textWidth/2,p.getY());
  }



  /**
   * Same face selection and clipping as drawRectOnWall, but fills each quad, using a fresh array
   * per face.
   */
  public void fillRectOnWall(int position,Graphics2D graphics,Point2D point1,Point2D point2)
  {
  Point3D p1=pointOnWall(position,point1.getX(),point1.getY());
  Point3D p2=pointOnWall(position,point2.getX(),point2.getY());
  boolean drawLeft=false,drawFront=false,drawRight=false;
    if(position<frontalWidth/2)
      position=frontalWidth/2;
    if(position>backXEdge-frontalWidth/2)
      position=backXEdge-frontalWidth/2;
  if(p1.getX()<-frontXEdge)
    drawLeft=true;
  if(p2.getX()>frontXEdge)
    drawRight=true;
  if(drawLeft&&drawRight)
    drawFront=true;
  if((p1.getX()>=-frontXEdge&&p1.getX()<=frontXEdge)
    ||(p2.getX()>=-frontXEdge&&p2.getX()<=frontXEdge))
    drawFront=true;
  if(drawLeft)
    {
    Point3D rect[]=new Point3D[4];
    rect[0]=new Point3D(p1.getX(),p1.getY(),p1.getZ());
    if(!drawRight&&!drawFront)
      {
      rect[1]=new Point3D(Math.min(p2.getX(),-frontXEdge),p1.getY(),p2.getZ());
      rect[2]=new Point3D(Math.min(p2.getX(),-frontXEdge),p2.getY(),p2.getZ());
      }
    else
      {
      rect[1]=new Point3D(Math.min(p2.getX(),-frontXEdge),p1.getY(),frontZEdge);
      rect[2]=new Point3D(Math.min(p2.getX(),-frontXEdge),p2.getY(),frontZEdge);
      }
    rect[3]=new Point3D(p1.getX(),p2.getY(),p1.getZ());
    fillPerspectivePolygon(graphics,rect,4);
    }
  if(drawFront)
    {
    Point3D rect[]=new Point3D[4];
    rect[0]=new Point3D(Math.max(p1.getX(),-frontXEdge),p1.getY(),frontZEdge);
    rect[1]=new Point3D(Math.min(p2.getX(),frontXEdge),p1.getY(),frontZEdge);
    rect[2]=new Point3D(Math.min(p2.getX(),frontXEdge),p2.getY(),frontZEdge);
    rect[3]=new Point3D(Math.max(p1.getX(),-frontXEdge),p2.getY(),frontZEdge);
    fillPerspectivePolygon(graphics,rect,4);
    }
  if(drawRight)
    {
    Point3D rect[]=new Point3D[4];
    if(!drawLeft&&!drawFront)
      {
      rect[0]=new Point3D(Math.max(p1.getX(),frontXEdge),p1.getY(),p1.getZ());
      rect[3]=new Point3D(Math.max(p1.getX(),frontXEdge),p2.getY(),p1.getZ());
      }
    else
      {
      rect[0]=new Point3D(Math.max(p1.getX(),frontXEdge),p1.getY(),frontZEdge);
      rect[3]=new Point3D(Math.max(p1.getX(),frontXEdge),p2.getY(),frontZEdge);
      }
    rect[1]=new Point3D(p2.getX(),p1.getY(),p2.getZ());
    rect[2]=new Point3D(p2.getX(),p2.getY(),p2.getZ());
    fillPerspectivePolygon(graphics,rect,4);
    }
  }

  public void drawPerspectiveLine(Graphics2D graphics,Point3D point1,Point3D point2)
  {
    Point2D p1=convert3Dto2D(point1);
    Point2D p2=convert3Dto2D(point2);
    graphics.drawLine(p1.getX(),p1.getY(),p2.getX(),p2.getY());
  }

  /**
   * Projects the first nPoints vertices, so nPoints must not exceed points.length.
   */
  public void fillPerspectivePolygon(Graphics2D graphics,Point3D[] points,int nPoints)
  {
    int[] xPoints=new int[nPoints];
    int[] yPoints=new int[nPoints];
    Point2D point2D;
    for(int i=0;i<nPoints;i++)
      {
      point2D=convert3Dto2D(points[i]);
      xPoints[i]=point2D.getX();
      yPoints[i]=point2D.getY();
      }
    graphics.fillPolygon(xPoints,yPoints,nPoints);
  }

  public void drawPerspectivePolygon(Graphics2D graphics,Point3D[] points,int nPoints)
  {
    int[] xPoints=new int[nPoints];
    int[] yPoints=new int[nPoints];
    Point2D point2D;
    for(int i=0;i<nPoints;i++)
      {
      point2D=convert3Dto2D(points[i]);
      xPoints[i]=point2D.getX();
      yPoints[i]=point2D.getY();
      }
    graphics.drawPolygon(xPoints,yPoints,nPoints);
  }

  public void drawPerspectivePoint(Graphics2D graphics,Point3D point)
  {
    Point2D point2D=convert3Dto2D(point);
    // Graphics.drawRect with width and height 1 touches a 2x2 pixel block.
    graphics.drawRect(point2D.getX(),point2D.getY(),1,1);
  }

  /**
   * Warps an object's pixels onto the wall: each sampled source pixel is projected through
   * pointOnWall and convert3Dto2D, written into an offscreen ARGB image, and the image is drawn at
   * the projected top-left.
   */
  public void drawTObject(Graphics2D graphics,int position,TObject object,int x,int y)
  {
    int xOffset=0,yOffset=0,ySize=0;
    // Called before any size or pixel of the object is read.
    object.draw();
    int startY=0, endY=0;
    // Chooses the corner that projects highest. Above the horizon the nearer end is higher: that
    // is x+width on the left face and x on the front or right. Below the horizon the farther end
    // is higher.
    if(x<position-frontXEdge&&y>0||x>=position-frontXEdge&&y<=0)
      startY=convert3Dto2D(pointOnWall(position,x+object.getWidth(),y)).getY();
    else
      startY=convert3Dto2D(pointOnWall(position,x,y)).getY();
    if(x<position-frontXEdge&&(y-object.getHeight())>0
        ||x>=position-frontXEdge&&(y-object.getHeight())<=0)
      endY=convert3Dto2D(pointOnWall(position,x,y-object.getHeight())).getY();
    else
      endY=convert3Dto2D(pointOnWall(position,x+object.getWidth(),
        y-object.getHeight())).getY();
    // Rows needed to hold the projected object, from its highest top corner to its lowest bottom
    // corner.
    ySize=endY-startY+1;
    BufferedImage transformedObject=new BufferedImage(object.getWidth(),ySize,BufferedImage.TYPE_INT_ARGB);
    // The one-pixel margin leaves room for columns that project just left of the first one.
    xOffset=convert3Dto2D(pointOnWall(position,x,y)).getX()-1;
    if(y>=0)
      if(x<position-frontXEdge)
        yOffset=convert3Dto2D(pointOnWall(position,x+object.getWidth(),y)).getY();
      else
        yOffset=convert3Dto2D(pointOnWall(position,x,y)).getY();
    else
      if(x<position-frontXEdge)
        yOffset=convert3Dto2D(pointOnWall(position,x,y)).getY();
      else
        yOffset=convert3Dto2D(pointOnWall(position,x+object.getWidth(),y)).getY();

    Point2D start=convert3Dto2D(pointOnWall(position,x,y));
    Point2D stopX=convert3Dto2D(pointOnWall(position,x+object.getWidth(),y));
    Point2D stopY=convert3Dto2D(pointOnWall(position,x,y-object.getHeight()));
    // Source pixels per screen pixel, at least 1; a 100-pixel-wide object projected to 40 pixels
    // gives a step of 2, skipping every other column.
    int stepX=new Double((1.*object.getWidth()/Math.abs(stopX.getX()-start.getX()))).intValue();
    int stepY=new Double((1.*object.getHeight()/Math.abs(stopY.getY()-start.getY()))).intValue();
    if(stepX<=0) stepX=1;
    if(stepY<=0) stepY=1;
    for(int i=0;i<object.getWidth();i+=stepX)
      for(int j=0;j<object.getHeight();j+=stepY)
        {
        Point2D p=convert3Dto2D(pointOnWall(position,x+i,y-j));
        // Pixels that land outside the image make setRGB throw; they are logged to stderr and
        // skipped.
        try
          {
          transformedObject.setRGB(p.getX()-xOffset,p.getY()-yOffset,object.getRGB(i,j));
          }
        catch(Exception e)
          {
          System.err.println("Exception out of bounds.");
          System.err.println("Image size: ("+transformedObject.getWidth()+"; "+transformedObject.getHeight()+")");
          System.err.println(pointOnWall(position,x+i,y-j)+" --> "+p);
          System.err.println((p.getX()-xOffset)+"; "+(p.getY()-yOffset));
          }
        }

    // The transform is a pure translation by xOffset, yOffset.
    graphics.drawImage(transformedObject,new AffineTransform( 1f,0f,0f,1f,xOffset,yOffset ),null);
  }

  /**
   * Column-based variant: each sampled source column is resampled to its projected height and
   * written in one setRGB call. When the object has a duration and process is set, a bar is drawn
   * from this copy to x2 with a second copy ending at x2.
   */
  public void drawTObject2(Graphics2D graphics,int position,TObject object,int x,int y,int x2,boolean process)
  {
    int xOffset=0,yOffset=0,ySize=0;
    object.draw();
    int startY=0, endY=0;
    if(x<position-frontXEdge&&y>0||x>=position-frontXEdge&&y<=0)
      startY=convert3Dto2D(pointOnWall(position,x+object.getWidth(),y)).getY();
    else
      startY=convert3Dto2D(pointOnWall(position,x,y)).getY();
    if(x<position-frontXEdge&&(y-object.getHeight())>0
        ||x>=position-frontXEdge&&(y-object.getHeight())<=0)
      endY=convert3Dto2D(pointOnWall(position,x,y-object.getHeight())).getY();
    else
      endY=convert3Dto2D(pointOnWall(position,x+object.getWidth(),
        y-object.getHeight())).getY();
    ySize=endY-startY+1;
    // Twice the object width with a two-pixel margin gives the projected columns extra room.
    BufferedImage transformedObject=new BufferedImage(2*object.getWidth(),ySize,BufferedImage.TYPE_INT_ARGB);
    xOffset=convert3Dto2D(pointOnWall(position,x,y)).getX()-2;
    if(y>=0)
      if(x<position-frontXEdge)
        yOffset=convert3Dto2D(pointOnWall(position,x+object.getWidth(),y)).getY();
      else
        yOffset=convert3Dto2D(pointOnWall(position,x,y)).getY();
    else
      if(x<position-frontXEdge)
        yOffset=convert3Dto2D(pointOnWall(position,x,y)).getY();
      else
        yOffset=convert3Dto2D(pointOnWall(position,x+object.getWidth(),y)).getY();

    Point2D startX=convert3Dto2D(pointOnWall(position,x,y));
    Point2D stopX=convert3Dto2D(pointOnWall(position,x+object.getWidth(),y));
    // One less than the floored source-to-screen ratio, at least 1. Example: 100 pixels projected
    // to 40 gives 2, then 1.
    int stepX=new Double(Math.floor(new Double(1.*object.getWidth()/Math.abs(stopX.getX()-startX.getX())).doubleValue())).intValue()-1;
    if(stepX<=0) stepX=1;
    for(int i=0;i<object.getWidth();i+=stepX)
      {
      // Reads source column i, object.getHeight() values long.
      int temp[]=object.getRGB(i,0,1,object.getHeight(),null,0,1);
      Point2D firstPoint=convert3Dto2D(pointOnWall(position,x+i,y));
      Point2D lastPoint=convert3Dto2D(pointOnWall(position,x+i,y-object.getHeight()));
      // Screen height of this column, which shrinks as the column moves farther back on a side
      // face.
      int transformedHeight=(int)(Math.abs(lastPoint.getY()-firstPoint.getY()));
      double readStepD=new Double(1.*object.getHeight()/transformedHeight);
      if(readStepD<=0) readStepD=1;
      int resArray[]=new int[transformedHeight];
      int pixelPosition;
      // Nearest-neighbour resampling: with height 80 and transformedHeight 40 the step is 2, so
      // entries 0..39 read source rows 0, 2, ..., 78. Indices past the source column leave 0, a
      // transparent pixel.
      for(int it=0;it<resArray.length;it++)
        if((pixelPosition=new Double(Math.round((new Double(it*readStepD)))).intValue())
           <temp.length)
          resArray[it]=temp[pixelPosition];
        // Runs once per column after the inner loop. Nothing catches a write outside the image, so
        // such a write throws out of this method.
        transformedObject.setRGB(firstPoint.getX()-xOffset,firstPoint.getY()
          -yOffset,1,resArray.length,resArray,0,1);
        }

    if(object.getDuration()!=0&&process)
      {
      // The bar is inset by a quarter of the object height top and bottom. Example: y 100 and
      // height 40 put it between heights 90 and 70.
      int yPart=object.getHeight()/4;
      Point2D aPoint=new Point2D(x+object.getWidth(),y-yPart);
      Point2D bPoint=new Point2D(x2-object.getWidth(),y-object.getHeight()+yPart);

      graphics.setColor(object.getBackground());

      // Filled in the object's background colour, then outlined in linesColor.
      fillRectOnWall(position,graphics,aPoint,bPoint);
      graphics.setColor(linesColor);
      drawRectOnWall(position,graphics,aPoint,bPoint);

      // The second copy passes process=false, so the recursion stops after one level. Its image is
      // painted before this copy's.
      if(x2-object.getWidth()>x)
        drawTObject2(graphics,position,object,x2-object.getWidth(),y,x2,false);
      }
    // This copy is painted last, over the start of the bar.
    graphics.drawImage(transformedObject,new AffineTransform( 1f,0f,0f,1f,xOffset,yOffset ),null);
  }

  /**
   * The colour setters take effect on the next draw call.
   */
  public void setWallColor(Color color)
    {wallColor=color;}
  public void setSkyColor(Color color)
    {skyColor=color;}
  public void setGroundColor(Color color)
    {groundColor=color;}
  public void setLinesColor(Color color)
    {linesColor=color;}
  public void setFrameColor(Color color)
    {frameColor=color;}
}
