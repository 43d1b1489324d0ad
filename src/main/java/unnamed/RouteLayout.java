/*
 * Computes the geometry for drawing a straight route of a given stroke width between two integer
 * grid points on a width by height image. computeLayout is the entry point. It derives the route's
 * slope and perpendicular slope, then fills public lists: the perpendiculars clipped to the image
 * edges, four corners at half the stroke width from each end, evenly spaced points along the
 * center line and two side lines, and four arc points a radius away from the ends. Most points
 * come from intersecting a line with a circle around an anchor, solving a quadratic in x for
 * shallow lines or in y for steep ones. Horizontal and vertical routes are handled by separate
 * branches. The side lists depend on the corners and intercepts found earlier in the same call,
 * and every coordinate is truncated to int.
 */
package unnamed;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Inputs and the results of the last computeLayout call live in public fields. A call always
 * replaces boundaryPoints, edgePoints and arcPoints, but replaces the three side lists only when
 * four corners were found; otherwise those lists keep their earlier contents.
 */
public class RouteLayout {

    public int width;
    public int height;
    /**
     * Route slope (y1 - y2) / (x1 - x2). Float division makes it infinite for a vertical route
     * instead of throwing.
     */
    public float slope;
    /**
     * Equals -1 / slope, the slope of lines crossing the route at right angles; it is infinite for
     * a horizontal route.
     */
    public float perpSlope;
    /**
     * y-intercepts of the perpendiculars through the start point (A) and the end point (B).
     */
    public float perpInterceptA;
    public float perpInterceptB;
    /**
     * y-intercepts of lines parallel to the route through corner 0 (A), corner 1 (B) and the start
     * point (C), set by setIntercepts.
     */
    public float interceptA;
    public float interceptB;
    public float interceptC;
    /**
     * Full stroke width; each corner lies strokeWidth / 2 from its end point, measured along the
     * perpendicular.
     */
    public float strokeWidth;
    /**
     * Spacing of the side and center points. It must be at least 1, because the step count divides
     * by (int) stepSize.
     */
    public float stepSize;
    /**
     * Each arc point ends up about this far from its end point.
     */
    public float radius;
    /**
     * Start pair first, then end pair; each pair lies on one perpendicular where it meets the
     * image edges.
     */
    public List<GridPoint> boundaryPoints;
    /**
     * Two corners beside the start, then two beside the end. Both ends use the same ordering rule,
     * so indexes 0 and 2 share one side of the route and 1 and 3 the other.
     */
    public List<GridPoint> edgePoints;
    /**
     * Points every stepSize along the line through corner 1, parallel to the route.
     */
    public List<GridPoint> pointsAlongA;
    /**
     * Points every stepSize along the center line, measured from the start point.
     */
    public List<GridPoint> pointsAlongB;
    /**
     * Points every 5 * stepSize along the line through corner 0.
     */
    public List<GridPoint> pointsAlongC;
    public List<GridPoint> arcPoints;

    public RouteLayout(int width, int height, float strokeWidth, float stepSize, float radius) {
      // Float.MAX_VALUE marks line parameters that have not been computed yet.
      this.slope = Float.MAX_VALUE;
      this.perpSlope = Float.MAX_VALUE;
      this.perpInterceptA = Float.MAX_VALUE;
      this.perpInterceptB = Float.MAX_VALUE;
      this.interceptA = Float.MAX_VALUE;
      this.interceptB = Float.MAX_VALUE;
      this.interceptC = Float.MAX_VALUE;
      // Every list field starts empty, and no method assigns null to one, so the getters never
      // return null.
      this.boundaryPoints = new ArrayList<>();
      this.edgePoints = new ArrayList<>();
      this.pointsAlongA = new ArrayList<>();
      this.pointsAlongB = new ArrayList<>();
      this.pointsAlongC = new ArrayList<>();
      this.arcPoints = new ArrayList<>();
        this.width = width;
	    this.height = height;
        this.strokeWidth = strokeWidth;
        this.stepSize = stepSize;
        this.radius = radius;
    }
  
    /**
     * The order of steps matters. computeLineParams must run first because every later step reads
     * slope and the perpendicular fields. The corners must exist before setIntercepts, and the
     * intercepts before the side lists.
     */
    public void computeLayout(GridPoint startGrid, GridPoint endGrid) {
        computeLineParams(startGrid, endGrid);
      
		// calculate boundary points on perpendicular axes.
        boundaryPoints = computeBoundaryPoints(startGrid, endGrid, perpSlope, perpInterceptA, perpInterceptB);
      
        // calculate edge points of main route.
		// two points at half the stroke width on either side of each end point.
		edgePoints = computeCornerPoints(startGrid, endGrid, perpSlope, perpInterceptA, perpInterceptB);

		// get y-intercepts of new lines.
        setIntercepts(edgePoints, startGrid, slope);
      
        // computeCornerPoints returns fewer than four corners only when its quadratic step threw.
        if (edgePoints != null && edgePoints.size() == 4) {
            // The A list is anchored at corner 1 with interceptB, both of which come from corner
            // 1. The C list uses corner 0 with interceptA.
            pointsAlongA = buildSpacedPoints(startGrid, endGrid, edgePoints.get(1), slope, interceptB);
            pointsAlongB = buildSpacedPointsFromStart(startGrid, endGrid, slope, interceptC);
            pointsAlongC = buildSpacedPointsScaled(startGrid, endGrid, edgePoints.get(0), slope, interceptA);
        }

        // The arc points use only slope and perpSlope, not the corners.
        arcPoints = buildArcPoints(startGrid, endGrid);
	}
  
    /**
     * Example: start (100,100) and end (200,150) give slope -50 / -100 = 0.5 and perpSlope -2. The
     * perpendicular intercepts are 100 + 200 = 300 and 150 + 400 = 550.
     */
    public final void computeLineParams(GridPoint startGrid, GridPoint endGrid) {
        slope = (float) (startGrid.gridY - endGrid.gridY) / (float) (startGrid.gridX - endGrid.gridX);
		perpSlope = (-1f) / slope;
		perpInterceptA = startGrid.gridY - (perpSlope * startGrid.gridX);
		perpInterceptB = endGrid.gridY - (perpSlope * endGrid.gridX);
    }
  
    /**
     * m, bStart and bEnd are the perpendicular slope and intercepts, so each sloped result lies on
     * the perpendicular through an end point.
     */
    public final List<GridPoint> computeBoundaryPoints(GridPoint p1, GridPoint p2, float m, float bStart, float bEnd) {
        List<GridPoint> boundaries = new ArrayList<>();
        
        // A horizontal route has vertical perpendiculars, so each end just takes its x at the top
        // (0) and bottom (height) edges.
        if (p1.gridY - p2.gridY == 0) {
			// if the two points are horizontal.
			boundaries.add(new GridPoint(p1.gridX, 0));
			boundaries.add(new GridPoint(p1.gridX, height));
			boundaries.add(new GridPoint(p2.gridX, 0));
			boundaries.add(new GridPoint(p2.gridX, height));
        } else if (p1.gridX - p2.gridX == 0) {
			// if the two points are vertical.
			boundaries.add(new GridPoint(0, p1.gridY));
			boundaries.add(new GridPoint(width, p1.gridY));
			boundaries.add(new GridPoint(0, p2.gridY));
			boundaries.add(new GridPoint(width, p2.gridY));
		} else {
              // draw two lines perpendicular to the original line,
			// one line through the start point and another through the end point.
			// find where each of these lines meets the edges of the image.
			try {
					// Example with width 400, height 600, m -2 and bStart 300: x = 0 gives
					// (0,300), which stays. x = 400 gives (400,-500), which clampPoint slides
					// along the line to (150,0).
					boundaries.add(clampPoint(makePoint(m, bStart, 0f), m, bStart));
					boundaries.add(clampPoint(makePoint(m, bStart, width), m, bStart));
					boundaries.add(clampPoint(makePoint(m, bEnd, 0f), m, bEnd));
					boundaries.add(clampPoint(makePoint(m, bEnd, width), m, bEnd));
            } catch (Exception e) {
                // If anything throws, the returned list holds only the points added before the
                // failure.
                e.printStackTrace();
            }
        }
        return boundaries;
    }
  
    /**
     * The count is (int) distance / (int) stepSize. Example: distance 111.8 with stepSize 10 gives
     * 11 points, at 10, 20, …, 110. Counting starts at one step, so the anchor itself is never
     * included.
     */
    public final List<GridPoint> buildSpacedPoints(GridPoint startPoint, GridPoint endPoint, GridPoint anchor, float slope,
                                              float intercept) {
        double distance = distance(startPoint, endPoint);
        List<GridPoint> points = new ArrayList<>();
        for (int i = 0; i < (int) distance / (int) stepSize; i++) {
            float step = (i + 1) * stepSize; // distance along the line.
            // pointOnLine moves forward, in the start-to-end direction, from the anchor along the
            // given parallel line.
            GridPoint point = pointOnLine(startPoint, endPoint, anchor, slope, intercept, step);
            points.add(point);
        }
        return points;
    }
  
  
  
  /**
   * Builds a chord of a circle of radius `radius` around each end point, perpendicular to the
   * route and on the far side of the end.
   */
  public final List<GridPoint> buildArcPoints(GridPoint startPoint, GridPoint endPoint) {
    List<GridPoint> intersections = new ArrayList<>();
    float lineSlope = slope;
    // Recomputed here rather than read from interceptC, so the arc points do not depend on
    // setIntercepts having found four corners.
    float lineIntercept = startPoint.gridY - (lineSlope*startPoint.gridX);
    // distanceFromEdge equals radius * √3 / 2. With radius 20 it is 17.32; the half chord is 10,
    // so each point lies √(300 + 100) = 20 from the end point.
    float distanceFromEdge = (float)Math.sqrt(Math.pow(radius,2)-Math.pow(radius/2f, 2));
    
    // getFirst true places oneEnd behind the start, away from the end point.
    GridPoint oneEnd = pointOnLineSide(startPoint, endPoint, startPoint, lineSlope, lineIntercept, distanceFromEdge, true);
    
    //lines intersecting with both edges of the circle and the center point.
    float perpIntercept = oneEnd.gridY - (perpSlope*oneEnd.gridX);
    // For a horizontal or vertical route perpSlope and perpIntercept are not finite.
    // circleIntersections tests the start and end points first and never reads them in those
    // cases.
    List<GridPoint> intersectResults = circleIntersections(startPoint, endPoint, oneEnd, perpSlope, perpIntercept, radius/2f);
    if (intersectResults != null)
      intersections.addAll(intersectResults);
    
    //for other end.
    GridPoint otherEnd = pointOnLine(startPoint, endPoint, endPoint, lineSlope, lineIntercept, distanceFromEdge);
    // otherEnd lies distanceFromEdge beyond the end point, so the second pair mirrors the first
    // across the route.
    perpIntercept = otherEnd.gridY - (perpSlope*otherEnd.gridX);
    intersectResults = circleIntersections(startPoint, endPoint, otherEnd, perpSlope, perpIntercept, radius/2f);
    if (intersectResults != null)
      intersections.addAll(intersectResults);
    
    // The start-side pair comes first, then the end-side pair; within each pair the smaller root
    // comes first.
    return intersections;
  }
  
  
    /**
     * Corners are where the perpendicular through each end meets a circle of radius strokeWidth /
     * 2 around that end. Here m is the perpendicular slope.
     */
    public final List<GridPoint> computeCornerPoints(GridPoint startPoint, GridPoint endPoint, float m, float bStart, float bEnd) {
        List<GridPoint> corners = new ArrayList<>();
      
		
		// if the line is horizontal or vertical.
        if (startPoint.gridY - endPoint.gridY == 0) {
			// Example: stroke 5 at y = 100 gives 97.5 and 102.5, truncated to 97 and 102.
			corners.add(new GridPoint(startPoint.gridX, (int)(startPoint.gridY - strokeWidth/2f)));
			corners.add(new GridPoint(startPoint.gridX, (int)(startPoint.gridY + strokeWidth/2f)));
			corners.add(new GridPoint(endPoint.gridX, (int)(endPoint.gridY - strokeWidth/2f)));
			corners.add(new GridPoint(endPoint.gridX, (int)(endPoint.gridY + strokeWidth/2f)));
        } else if ((startPoint.gridX - endPoint.gridX) == 0) {
			corners.add(new GridPoint((int)(startPoint.gridX - strokeWidth/2f), startPoint.gridY));
			corners.add(new GridPoint((int)(startPoint.gridX + strokeWidth/2f), startPoint.gridY));
			corners.add(new GridPoint((int)(endPoint.gridX - strokeWidth/2f), endPoint.gridY));
			corners.add(new GridPoint((int)(endPoint.gridX + strokeWidth/2f), endPoint.gridY));
		} else {
			// Angle of the perpendicular itself, in the range (-90, 90) degrees.
			double angleInDegrees = Math.atan(m)*180.0/Math.PI;
          // Since -1/m is the route slope, this branch covers shallow routes, which have steep
          // perpendiculars (|m| > 1). The quadratic is therefore solved in y, and x is recovered
          // by dividing by m.
          if (-1f < -1f/m && -1f/m < 1f) {
            try {
              float a = (float)(Math.pow((1f/m), 2)+1f);
              
              //in this one, the quadratic is solved for y on the perpendicular line,
              //and x is then derived from it.
              float b = (float)(-(((2f*startPoint.gridX)/m)+(2f*bStart/Math.pow(m,2))+(2f*startPoint.gridY)));
              // Substituting x = (y - bStart) / m into (x - x0)² + (y - y0)² = (strokeWidth / 2)².
              // Example: start (100,100), m -2, bStart 300, stroke 10 gives a = 1.25, b = -250, c
              // = 12475 and a discriminant of 125.
              float c = (float)(Math.pow(startPoint.gridX, 2)+Math.pow(startPoint.gridY,2)+Math.pow((bStart/m),2)+((2f*bStart*startPoint.gridX)/m)-Math.pow(strokeWidth/2f,2));
              // Despite the names these are y roots, with xResult1 ≤ xResult2 because a > 0. In
              // the example they are 95.53 → 95 and 104.47 → 104.
              int xResult1 = (int)((-b-Math.sqrt(Math.pow(b,2)-(4f*a*c)))/(2f*a));
              int xResult2 = (int)((-b+Math.sqrt(Math.pow(b,2)-(4f*a*c)))/(2f*a));
              
              GridPoint cornerA = new GridPoint();
              GridPoint cornerB = new GridPoint();
              //need to swap values if line is sloped a certain way or others might intersect.
              if (startPoint.gridX < endPoint.gridX && ((-90f < angleInDegrees && angleInDegrees < -45f) || (45f < angleInDegrees && angleInDegrees < 90f))) {
                cornerA.gridY = xResult2;
                cornerB.gridY = xResult1;
              } else {
                cornerA.gridY = xResult1;
                cornerB.gridY = xResult2;
              }
              // x is recovered from the perpendicular line: (104 - 300) / -2 = 98.
              cornerA.gridX = (int)((cornerA.gridY-bStart)/m);
              cornerB.gridX = (int)((cornerB.gridY-bStart)/m);
              
              //for end point:
              a = (float)(Math.pow((1f/m), 2)+1f);
              // Same quadratic, now centered on the end point on its own perpendicular, bEnd.
              b = (float)(-(((2f*endPoint.gridX)/m)+(2f*bEnd/Math.pow(m,2))+(2f*endPoint.gridY)));
              c = (float)(Math.pow(endPoint.gridX, 2)+Math.pow(endPoint.gridY,2)+Math.pow((bEnd/m),2)+((2f*bEnd*endPoint.gridX)/m)-Math.pow(strokeWidth/2f,2));
              xResult1 = (int)((-b-Math.sqrt(Math.pow(b,2)-(4f*a*c)))/(2f*a));
              xResult2 = (int)((-b+Math.sqrt(Math.pow(b,2)-(4f*a*c)))/(2f*a));
              
              GridPoint cornerC = new GridPoint();
              GridPoint cornerD = new GridPoint();
              //need to swap values if line is sloped a certain way or others might intersect.
              if (startPoint.gridX < endPoint.gridX && ((-90f < angleInDegrees && angleInDegrees < -45f) || (45f < angleInDegrees && angleInDegrees < 90f))) {
                cornerC.gridY = xResult2;
                cornerD.gridY = xResult1;
              } else {
                cornerC.gridY = xResult1;
                cornerD.gridY = xResult2;
              }
              cornerC.gridX = (int)((cornerC.gridY-bEnd)/m);
              cornerD.gridX = (int)((cornerD.gridY-bEnd)/m);
              
              // The adds come last, so an exception earlier in the try leaves the list empty.
              corners.add(cornerA);
              corners.add(cornerB);
              corners.add(cornerC);
              corners.add(cornerD);
            } catch (Exception e) {
                e.printStackTrace();
            }
          }else {
            // Here |m| ≤ 1, so the route is steep or at 45 degrees. The quadratic is solved in x
            // after substituting y = m·x + bStart.
            try {
              float a = (float)(Math.pow(m,2)+1);
              float b = (2f*m*bStart)-(2f*startPoint.gridX)-(2f*m*startPoint.gridY);
              float c = (float)(Math.pow(startPoint.gridX, 2)+Math.pow(bStart,2)-2f*bStart*startPoint.gridY+Math.pow(startPoint.gridY,2)-Math.pow((strokeWidth/2f),2));
              int xResult1 = (int)((-b-Math.sqrt(Math.pow(b,2)-4f*a*c))/(2f*a));
              int xResult2 = (int)((-b+Math.sqrt(Math.pow(b,2)-4f*a*c))/(2f*a));
              
              GridPoint cornerA = new GridPoint();
              GridPoint cornerB = new GridPoint();
              //need to swap values if line is sloped a certain way or others might intersect.
              if (startPoint.gridX > endPoint.gridX && (-45f <= angleInDegrees && angleInDegrees < 0f) || (startPoint.gridX < endPoint.gridX && 0f < angleInDegrees && angleInDegrees <= 45f)) {
                cornerA.gridX = xResult2;
                cornerB.gridX = xResult1;
              } else {
                cornerA.gridX = xResult1;
                cornerB.gridX = xResult2;
              }
              // y is recovered from the perpendicular line through the start point.
              cornerA.gridY = (int)((cornerA.gridX*m)+bStart);
              cornerB.gridY = (int)((cornerB.gridX*m)+bStart);
              
              //for end point:
              a = (float)(Math.pow(m,2)+1);
              b = (2f*m*bEnd)-(2f*endPoint.gridX)-(2f*m*endPoint.gridY);
              c = (float)(Math.pow(endPoint.gridX, 2)+Math.pow(bEnd,2)-2f*bEnd*endPoint.gridY+Math.pow(endPoint.gridY,2)-Math.pow((strokeWidth/2f),2));
              xResult1 = (int)((-b-Math.sqrt(Math.pow(b,2)-4f*a*c))/(2f*a));
              xResult2 = (int)((-b+Math.sqrt(Math.pow(b,2)-4f*a*c))/(2f*a));
              
              GridPoint cornerC = new GridPoint();
              GridPoint cornerD = new GridPoint();
              //need to swap values if line is sloped a certain way or others might intersect.
              if (startPoint.gridX > endPoint.gridX && (-45.0 <= angleInDegrees && angleInDegrees < 0.0) || (startPoint.gridX < endPoint.gridX && 0.0 < angleInDegrees && angleInDegrees <= 45.0)) {
                cornerC.gridX = xResult2;
                cornerD.gridX = xResult1;
              } else {
                cornerC.gridX = xResult1;
                cornerD.gridX = xResult2;
              }
              cornerC.gridY = (int)((cornerC.gridX*m)+bEnd);
              cornerD.gridY = (int)((cornerD.gridX*m)+bEnd);
              
              corners.add(cornerA);
              corners.add(cornerB);
              corners.add(cornerC);
              corners.add(cornerD);
            } catch (Exception e) {
                e.printStackTrace();
            }
          }
        }
        return corners;
    }
  
    /**
     * Each intercept is y - slope·x for a line parallel to the route. With the corner example and
     * slope 0.5: A = 104 - 49 = 55, B = 95 - 51 = 44, C = 100 - 50 = 50.
     */
    public final void setIntercepts(List<GridPoint> corners, GridPoint startPoint, float slope) {
        // check to make sure we have four points to work with.
        if (corners != null && corners.size() == 4) {
          interceptA = corners.get(0).gridY - (slope * corners.get(0).gridX);
          interceptB = corners.get(1).gridY - (slope * corners.get(1).gridX);
          interceptC = startPoint.gridY - (slope * startPoint.gridX);
        } else {
          // Restoring the sentinel tells callers that no valid side lines exist for this layout.
          interceptA = Float.MAX_VALUE;
          interceptB = Float.MAX_VALUE;
          interceptC = Float.MAX_VALUE;
        }
    }
  

  
    /**
     * Returns the point `distance` ahead of the anchor, moving in the start-to-end direction.
     */
    public final GridPoint pointOnLine(GridPoint startPoint, GridPoint endPoint, GridPoint anchor, float slope, float intercept,
                                  float distance) {
        return pointOnLineSide(startPoint, endPoint, anchor, slope, intercept, distance, false);
    }
  
    /**
     * Intersects the given line with a circle of radius `distance` around the anchor, which is
     * taken to lie on that line. getFirst false returns the root ahead of the anchor in the
     * start-to-end direction; true returns the root behind it.
     */
    public final GridPoint pointOnLineSide(GridPoint startPoint, GridPoint endPoint, GridPoint anchor, float slope, float intercept,
                                  float distance, boolean getFirst) {

        GridPoint result = new GridPoint();
        // first, check for vertical or horizontal lines.
        if (startPoint.gridY - endPoint.gridY == 0) {
          //if horizontal
            // need to find x instead of y in this case.
            // but check direction first.
              if (startPoint.gridX > endPoint.gridX) {
                // Start right of end means travel is toward smaller x, so forward subtracts and
                // getFirst adds.
                if (getFirst)
                  result.gridX = (int) (anchor.gridX + distance);
                else
                  result.gridX = (int) (anchor.gridX - distance);
              } else { // end point greater than start point.
                if (getFirst)
                  result.gridX = (int) (anchor.gridX - distance);
                else
                  result.gridX = (int) (anchor.gridX + distance);
              }
              result.gridY = anchor.gridY;
        } else if (startPoint.gridX - endPoint.gridX == 0) {
            // vertical line.
            // need to find y instead of x in this case.
          result.gridX = anchor.gridX;
          // Same rule on y: if start is below end on screen (larger y), forward subtracts.
          if (startPoint.gridY > endPoint.gridY) {
            if (getFirst)
              result.gridY = (int) (anchor.gridY + distance);
            else
              result.gridY = (int) (anchor.gridY - distance);
          } else {
            if (getFirst)
              result.gridY = (int) (anchor.gridY - distance);
            else
              result.gridY = (int) (anchor.gridY + distance);
          }
        }
        else {
            // intersect the line with a circle of radius distance around the anchor.
          double angleInDegrees = Math.atan(slope)*180/Math.PI;
          
          // Shallow line: solve for x, then y = slope·x + intercept.
          if (-1f < slope && slope < 1f) {
            try {
              // quadratic in x.
              float a = (float)(Math.pow(slope,2)+1);
              float b = (2f*slope*intercept)-(2f*anchor.gridX)-(2f*slope*anchor.gridY);
              float c = (float)(Math.pow(anchor.gridX, 2)+Math.pow(intercept,2)-2f*intercept*anchor.gridY+Math.pow(anchor.gridY,2)-Math.pow(distance,2));
              int xResult1 = (int)((-b-Math.sqrt(Math.pow(b,2)-(4f*a*c)))/(2f*a));
              int xResult2 = (int)((-b+Math.sqrt(Math.pow(b,2)-(4f*a*c)))/(2f*a));
              
              // In this branch the angle is always within ±45 degrees, so only direction matters.
              // Left-to-right travel makes the larger root, xResult2, the forward one.
              if (startPoint.gridX < endPoint.gridX && ((-45f < angleInDegrees && angleInDegrees < 45f))) {
                if (getFirst)
                  result.gridX = xResult1;
                else
                  result.gridX = xResult2;
              } else {
                if (getFirst)
                  result.gridX = xResult2;
                else
                  result.gridX = xResult1;
              }
              result.gridY = (int)((result.gridX*slope)+intercept);
            } catch (Exception e) {
                e.printStackTrace();
            }
          } else {
            try {
              // quadratic in y for steep lines.
              float a = (float)(Math.pow(1f/slope, 2)+1);
              float b = (float)(-(2f*anchor.gridX/slope)-(2f*intercept/Math.pow(slope,2))-(2f*anchor.gridY));
              float c = (float)(Math.pow(anchor.gridX, 2)+Math.pow(anchor.gridY,2)+Math.pow((intercept/slope),2)+((2f*intercept*anchor.gridX)/slope)-Math.pow(distance, 2));
              int yResult1 = (int) ((-b-Math.sqrt(Math.pow(b,2)-(4f*a*c)))/(2f*a));
              int yResult2 = (int) ((-b+Math.sqrt(Math.pow(b,2)-(4f*a*c)))/(2f*a));
              // The && binds tighter than ||. The larger y root is forward exactly when travel
              // increases y: start right of end with negative slope, or start left of end with
              // positive slope.
              if (startPoint.gridX > endPoint.gridX && (-90.0 < angleInDegrees && angleInDegrees <= -45.0) || (startPoint.gridX < endPoint.gridX && 45.0 <= angleInDegrees && angleInDegrees < 90.0)) {
                if (getFirst)
                  result.gridY = yResult1;
                else
                  result.gridY = yResult2;
              } else {
                if (getFirst)
                  result.gridY = yResult2;
                else
                  result.gridY = yResult1;
              }
              // x is recovered from y, dividing by a slope of magnitude at least 1.
              result.gridX = (int)((result.gridY-intercept)/slope);
            } catch (Exception e) {
                e.printStackTrace();
            }
          }
        }
        // If a quadratic step throws, result keeps its unset coordinates, initially (0,0).
        return result;
    }
  
  
  /**
   * Returns both points at `distance` from the anchor along the given line. The axis tests look at
   * the route's end points, so for a horizontal route the offsets are vertical, and for a vertical
   * route they are horizontal.
   */
  public final List<GridPoint> circleIntersections(GridPoint startPoint, GridPoint endPoint, GridPoint anchor, float slope, float intercept,
                                  float distance) {
    List<GridPoint> results = new ArrayList<>();
        // first, check for vertical or horizontal lines.
        if (startPoint.gridY - endPoint.gridY == 0) {
          //if horizontal
          GridPoint pointA = new GridPoint();
          pointA.gridX = anchor.gridX;
          pointA.gridY = (int)(anchor.gridY+distance);
          results.add(pointA);
          
          GridPoint pointB = new GridPoint();
          pointB.gridX = anchor.gridX;
          pointB.gridY = (int)(anchor.gridY-distance);
          results.add(pointB);
            
        } else if (startPoint.gridX - endPoint.gridX == 0) {
            // vertical line.
          GridPoint pointA = new GridPoint();
          pointA.gridX = (int)(anchor.gridX+distance);
          pointA.gridY = anchor.gridY;
          results.add(pointA);
          
          GridPoint pointB = new GridPoint();
          pointB.gridX = (int)(anchor.gridX-distance);
          pointB.gridY = anchor.gridY;
          results.add(pointB);
          
        }
        else {
            // both intersections of the line with a circle of radius distance around the anchor.
            if (-1f < slope && slope < 1f) {
              try {
                  float a = (float) (Math.pow(slope, 2) + 1f);
                  float b = (float) ((2f * slope * intercept) - (2f * anchor.gridX) - (2f * slope * anchor.gridY));
                  float c = (float) (Math.pow(anchor.gridX, 2) + Math.pow(intercept, 2) - (2f * intercept * anchor.gridY) + Math.pow(anchor.gridY, 2) - Math.pow(distance, 2));

                  // The smaller root comes first, which fixes the order of each pair in arcPoints.
                  int xResult1 = (int) ((-b - Math.sqrt(Math.pow(b, 2) - (4f * a * c))) / (2f * a));
                  int xResult2 = (int) ((-b + Math.sqrt(Math.pow(b, 2) - (4f * a * c))) / (2f * a));

                  GridPoint pointA = new GridPoint();
                  pointA.gridX = xResult1;
                  pointA.gridY = (int) ((pointA.gridX * slope) + intercept);
                  results.add(pointA);

                  GridPoint pointB = new GridPoint();
                  pointB.gridX = xResult2;
                  pointB.gridY = (int) ((pointB.gridX * slope) + intercept);
                  results.add(pointB);

              } catch (Exception e) {
                  e.printStackTrace();
              }
            } else {
              try {
                  float a = (float) (Math.pow(1f/slope, 2) + 1f);
                  float b = (float) (-(2f*anchor.gridX/slope) - (2f*intercept/Math.pow(slope,2))-(2f*anchor.gridY));
                  float c = (float) (Math.pow(anchor.gridX, 2) + Math.pow(anchor.gridY,2) + (Math.pow((intercept/slope),2)) + (2f*intercept*anchor.gridX/slope) - Math.pow(distance, 2));

                  int yResult1 = (int) ((-b - Math.sqrt(Math.pow(b, 2) - (4f * a * c))) / (2f * a));
                  int yResult2 = (int) ((-b + Math.sqrt(Math.pow(b, 2) - (4f * a * c))) / (2f * a));
                  GridPoint pointA = new GridPoint();
                  pointA.gridY = yResult1;
                  pointA.gridX = (int) ((pointA.gridY - intercept) / slope);
                  results.add(pointA);

                  GridPoint pointB = new GridPoint();
                  pointB.gridY = yResult2;
                  pointB.gridX = (int) ((pointB.gridY - intercept) / slope);
                  results.add(pointB);

              } catch (Exception e) {
                  e.printStackTrace();
              }
            }

        }
        // An exception leaves the list with fewer than two points.
        return results;
    }
  
    /**
     * Same counting as buildSpacedPoints, but anchored at the start on the center line (intercept
     * C).
     */
    public final List<GridPoint> buildSpacedPointsFromStart(GridPoint startPoint, GridPoint endPoint, float slope,
                                                       float intercept) {
        double distance = distance(startPoint, endPoint);
        List<GridPoint> points = new ArrayList<>();
        for (int i = 0; i < (int) distance / (int) stepSize; i++) {
            float step = (i + 1) * stepSize; // distance along the line.
            GridPoint point = pointOnLine(startPoint, endPoint, startPoint, slope, intercept, step);
            points.add(point);
        }
        return points;
    }
  
    /**
     * Example: distance 111.8 with stepSize 10 divides by 50, giving 2 points at 50 and 100.
     */
    public final List<GridPoint> buildSpacedPointsScaled(GridPoint startPoint, GridPoint endPoint, GridPoint anchor, float slope, float intercept) {
        double distance = distance(startPoint, endPoint);
        List<GridPoint> points = new ArrayList<>();
      for (int i = 0; i < (int) distance / (int) (stepSize*5f); i++) {
        float step = (i + 1) * (stepSize*5f); // distance along the line.
        GridPoint point = pointOnLine(startPoint, endPoint, anchor, slope, intercept, step);
        points.add(point);
      }
        return points;
    }

    /**
     * A null list maps to null, and null elements become null entries.
     */
    public static List<Point> toPoints(List<GridPoint> gridPoints) {
        // convert our list of GridPoints to a list of Points.
        if (gridPoints != null) {
            List<Point> points = new ArrayList<>();
            for (GridPoint point : gridPoints) {
                points.add(toPoint(point));
            }
            return points;
        }
        return null;
    }

    public static Point toPoint(GridPoint gridPoint) {
        // convert a GridPoint to a Point.
        if (gridPoint != null) {
            return new Point(gridPoint.gridX, gridPoint.gridY);
        }
        return null;
    }

    public static GridPoint fromPoint(Point screenPoint) {
        // convert a Point to a GridPoint.
        if (screenPoint != null) {
            return new GridPoint(screenPoint.x, screenPoint.y);
        }
        return null;
    }

    /**
     * Only points exactly on the left or right edge are tested, which are the outputs of makePoint
     * at x = 0 or x = width. A y above the top moves to y = 0 and a y below the bottom moves to y
     * = height, along the same line.
     */
    public final GridPoint clampPoint(GridPoint checkPoint, float m, float bStart) {
        // if it's off the edge of the screen, move it along the line onto the top or bottom edge.
        if (checkPoint.gridX == 0 && checkPoint.gridY < 0) {
            return makePointFromY(m, bStart, 0f);
        } else if (checkPoint.gridX == getWidth() && checkPoint.gridY > getHeight()) {
            return makePointFromY(m, bStart, getHeight());
        } else if (checkPoint.gridX == getWidth() && checkPoint.gridY < 0) {
            return makePointFromY(m, bStart, 0f);
        } else if (checkPoint.gridX == 0 && checkPoint.gridY > getHeight()) {
            return makePointFromY(m, bStart, getHeight());
        } else {
            return checkPoint;
        }
    }

    /**
     * Evaluates slope·x + y, so the y parameter acts as the line's intercept.
     */
    public final GridPoint makePoint(float slope, float y, float x) {
        // find point with this x:
        return new GridPoint((int) x, (int) (slope * x + y));
    }

    /**
     * Inverse of makePoint: x = (yValue - y) / slope. It is only reached for sloped
     * perpendiculars, where the slope is finite and nonzero.
     */
    public final GridPoint makePointFromY(float slope, float y, float yValue) {
        // find point with this y:
        return new GridPoint((int) ((yValue - y) / slope), (int) yValue);
    }

    /**
     * Euclidean distance. Example: (100,100) to (200,150) is √12500 ≈ 111.8.
     */
    public final double distance(GridPoint a, GridPoint b) {
        return Math.sqrt(Math.pow(a.gridX - b.gridX, 2) + Math.pow(a.gridY - b.gridY, 2));
    }

    public List<GridPoint> getEdgePoints() {
        // corners (or border points of the line when line is horizontal/vertical).
        return edgePoints;
    }
  
  public List<GridPoint> getPointsAlongA() {
        return pointsAlongA;
    }
  
    public List<GridPoint> getBoundaryPoints() {
        return boundaryPoints;
    }
    
    public List<GridPoint> getPointsAlongB() {
        return pointsAlongB;
    }
  
    public List<GridPoint> getPointsAlongC() {
        return pointsAlongC;
    }
  
  public List<GridPoint> getArcPoints() {
    return arcPoints;
  }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Mutable integer point; the methods above fill its fields after creating it.
     */
    public static class GridPoint {
        public int gridX;
        public int gridY;

        public GridPoint (int gridX, int gridY) {
            this.gridX = gridX;
            this.gridY = gridY;
        }

        /**
         * Leaves both coordinates at Java's int default of 0.
         */
        public GridPoint() {

        }
    }
}
