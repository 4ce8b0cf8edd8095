/*
 * Plots one y-versus-x curve on an AWT canvas, drawing into an offscreen image that is then copied
 * to the screen. Callers pass data to plot and set ranges, labels and flags through the setters.
 * Each paint runs drawGraph, which first calls ignition to derive ranges, pixel coordinates and
 * tick labels from the stored arrays. It then draws the axes, the optional zero line, the frame,
 * the labels, the curve and the optional reference marker. The arrays x, y, xx and yy are shared
 * state that ignition fills and the drawing methods read, so all four must keep one common length.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

public class GraphCanvas extends Canvas {
	protected static final Color bgcolor = new Color(216,216,191);
	protected Image im; 
	protected Graphics buf;
	/**
	 * The four margins set the plot box in pixels: values map onto the span from LeftMargin to
	 * width minus RightMargin, and from TopSep to height minus BottomSep.
	 */
	protected final int LeftMargin = 40;
	protected final int TopSep = 40;
	protected final int BottomSep = 40;
	protected final int RightMargin = 40;
	/**
	 * Pixel row of the x axis, refreshed by drawAxis as height minus BottomSep on every paint.
	 */
	protected int VPos = 0;
	protected String XLabel; //Label beneath the x graph rule
	protected String YLabel; //Label behind the y axis - not used
	protected String ZLabel; //Label behind the z axis - not used
	protected String TITLE; //Label in the top center
	protected String X1; //Label below the left x axis
	protected String X2; //Label below the right x axis
	protected String X3; //Tick mark at the right end of the x axis
	protected String X1_mil; //Label below the left x axis - in mils
	protected String X2_mil; //Label below the right x axis - in mils
	protected String Y1; //Label beside the lower y axis
	protected String Y2; //Label beside the upper y axis
	protected String Y3; //Tick mark at the top of the y axis
	/**
	 * Length shared by x, y, xx and yy; plot reallocates all four together when data of a
	 * different length arrives.
	 */
	protected int NumPoints;
	protected double [] x;
	protected double [] y;
	protected double ymin;
	protected double ymax;
	protected double xmin;
	protected double xmax;
	protected double stripwidth;
	/**
	 * Pixel coordinates, one pair per data sample, filled by ignition and passed to drawPolyline
	 * in plotPoints.
	 */
	protected int [] xx;
	protected int [] yy;
	/**
	 * The x value at which plotRefPoint places its marker; set through setRefPoint.
	 */
	protected double xRef;
	protected boolean Should_Plot_Zero_Line;
	protected boolean Should_Plot_Ref_Point;
	protected boolean MilsLabel;
	protected boolean IsEpsilon;
	/**
	 * When a flag is true, ignition keeps the stored bound instead of deriving it from the data;
	 * setAuto clears all four flags.
	 */
	protected boolean IsYRangeMinSet;
	protected boolean IsYRangeMaxSet;
	protected boolean IsXRangeMinSet;
	protected boolean IsXRangeMaxSet;
	public static Font font1;
	public static Font font2;
	
	public GraphCanvas() {
		super();
		setBackground(bgcolor);
		XLabel = "x-axis";
		YLabel = "y-axis";
		TITLE = "Unknown Title";
		Y1 = " ";
		Y2 = " ";
		Y3 = " ";
		X1 = " ";
		X2 = " ";
		X1_mil = " ";
		X2_mil = " ";
		X3 = " ";
		// Default data is 1001 points with x equal to the index and y zero, so a paint before the
		// first plot call shows a flat line on the baseline.
		NumPoints = 1001;
		x = new double[NumPoints];
		y = new double[NumPoints];
		xx = new int[NumPoints];
		yy = new int[NumPoints];
		for (int i=0; i<NumPoints; i++ ) {
			x[i] = i; 
			y[i] = 0.0;
		}
		IsYRangeMinSet=false;
		IsYRangeMaxSet=false;
		IsXRangeMinSet=false;
		IsXRangeMaxSet=false;
		xRef = 0.0;
		stripwidth = 0.6;
		Should_Plot_Zero_Line = false;
		Should_Plot_Ref_Point = false;
		MilsLabel=false;
		IsEpsilon=false;
}

	public void paint(Graphics g){
	// The offscreen image is created once, at the size the canvas has on its first paint, and
	// every later paint redraws into that same buffer before copying it.
	if (im ==null){
		im = createImage(getSize().width, getSize().height);
		buf = im.getGraphics();
		drawGraph(buf);
		}
	drawGraph(buf);
	g.drawImage(im,0,0,null);
	}

	/**
	 * Calling paint directly skips the background clear that Canvas.update does, so the buffered
	 * image replaces the screen in one copy.
	 */
	public void update(Graphics g){
	paint(g);
	}

	public void drawGraph(Graphics g){
		g.clearRect(0,0,getSize().width,getSize().height);
		// Ranges, pixel coordinates and labels are recomputed from the current data on each paint,
		// before anything that uses them is drawn.
		ignition();
		drawAxis(g);
		if (Should_Plot_Zero_Line)
			plotZeroLine(g);
		g.setColor(Color.black);
		g.draw3DRect(0,0,getSize().width-1,getSize().height-1,false);
		drawTitle(g);
		drawTitle(g);
		plotPoints(g);
		if (Should_Plot_Ref_Point)
			plotRefPoint(g);
	}

	/**
	 * Unset bounds come from the data: the y extremes come from MaestroA, and the x ends are the
	 * first and last samples, so x is expected in ascending order. A flat curve is then given a
	 * span: ymin = ymax = 3 gives ymax = 7, and both at 0 gives ymax = 1. A negative ymin is
	 * lifted to 0, so the plot's lower bound is at least zero.
	 */
	protected void ignition()
	{
		int h = getSize().height;
		int w = getSize().width;
		if (!(IsYRangeMinSet)) ymin = MaestroA.getMin(y);
		if (!(IsYRangeMaxSet)) ymax = MaestroA.getMax(y);
		if (!(IsXRangeMaxSet)) xmax = x[x.length-1];
		if (!(IsXRangeMinSet)) xmin = x[0];
		
    	// When any bound is user-set, the data array itself is passed to confiner with both bounds
    	// before the pixel mapping below.
    	if (IsYRangeMinSet || IsYRangeMaxSet) MaestroA.confiner(y,ymax,ymin);
		if (IsXRangeMinSet || IsXRangeMaxSet) MaestroA.confiner(x,xmax,xmin);
		if (ymin==ymax) ymax = 2.0*ymin +1;
		if (ymin<0.0) ymin =0.0;
		
		for (int i=0; i<xx.length; i++)
		{
			// Pixel ends are passed in the same order as the value ends. For x, the right edge
			// goes with xmax. For y, the top at TopSep goes with ymax and the baseline goes with ymin.
			xx[i]= (int)MaestroA.mapper(x[i],w-RightMargin,LeftMargin,xmax,xmin);
			yy[i]= (int)MaestroA.mapper(y[i],TopSep,h-BottomSep,ymax,ymin);
		}
		// Tick labels are rounded through rounder with 3 as its second argument; the mil versions
		// divide by 0.0254 first, so an x of 0.254 becomes 10.
		X1 = "" + MaestroA.rounder(x[0],3);
		X2 = "" + MaestroA.rounder(x[x.length-1], 3);
		X1_mil = "" + MaestroA.rounder(x[0]/.0254,3);
		X2_mil = "" + MaestroA.rounder(x[x.length-1]/.0254,3);
		X3 = "|";
		Y1 = "" + MaestroA.rounder(ymin,3);
		// A ymax of 1e230 or more leaves the upper y label empty rather than printing the huge
		// value.
		if (ymax < 1.0e230)
 			Y2 = "" + MaestroA.rounder(ymax, 3);
		else
			Y2 = "";
		Y3 = "_";
	} 
	
	protected void plotZeroLine(Graphics g) {
		// Returns when ymin and ymax have the same sign. Because ignition has already lifted ymin
		// to at least 0, a positive ymin skips the line, while a ymin of exactly 0 draws it on the
		// baseline.
		if ((ymin*ymax) > 0) return;
		FontMetrics fm = g.getFontMetrics();
		g.setFont(font1);	
		int yy = (int)MaestroA.mapper(0,TopSep,getSize().height-BottomSep,ymax,ymin);
		g.setColor(Color.red); 
		g.drawLine(LeftMargin,yy,getSize().width-RightMargin,yy);
		g.drawString("0", LeftMargin-fm.stringWidth("0"),yy + fm.getHeight()/3);
		}

	public synchronized void plotZeroLine(boolean Should_Plot_Zero_Line) {
		this.Should_Plot_Zero_Line = Should_Plot_Zero_Line;
		}

	protected void plotRefPoint(Graphics g) {
		int myX = 0;
		int myY = 0;
		// Maps xRef linearly onto a sample index. With 1001 points from 0 to 1000 and xRef = 250,
		// i = (int)(1001 × 250 / 1000) = 250. Results outside 0..NumPoints-1 are clamped to that
		// range.
		int i=(int) (NumPoints * (xRef - x[0]) / (x[x.length-1] - x[0]));
		if (i < 0) i = 0;
		if (i >= NumPoints) i = NumPoints - 1;
		myX = (int)MaestroA.mapper(xRef,getSize().width-RightMargin,LeftMargin,xmax,xmin);
		// A sample of zero or below puts the marker on the baseline instead of mapping its value.
		if (y[i] > 0)
			myY = (int)MaestroA.mapper(y[i],TopSep,getSize().height-BottomSep,ymax,ymin);
		else
			myY = getSize().height-BottomSep;		
		g.setColor(Color.white); 
	 	Graphics2D g2d = (Graphics2D) g;
      	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		// A white stem runs from the marker down to 5 px below the x axis; a red filled circle
		// with a white outline, size argument 6, is drawn over its top.
		g.drawLine(myX, myY, myX, getSize().height-BottomSep+5);
		g.setColor(Color.red); 
		MaestroG.fillCircle(myX, myY, 6, g);
		g.setColor(Color.white);
		MaestroG.drawCircle(myX, myY, 6, g);
      	// Antialiasing is switched back off on the shared buffer before returning.
      	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
		}

	public synchronized void plotRefPoint(boolean Should_Plot_Ref_Point) {
		this.Should_Plot_Ref_Point = Should_Plot_Ref_Point;
		}

	protected void plotPoints(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;
      	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.yellow);
		// The mapped points are joined in array order, so the polyline follows the sample order
		// and not the sorted x order.
		g.drawPolyline(xx,yy,xx.length);
	}

	protected void drawTitle(Graphics g){
		Graphics2D g2d = (Graphics2D) g;
    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		// The metrics are taken before setFont, so the widths used to centre these labels come
		// from the font the Graphics held on entry.
		FontMetrics fm = g.getFontMetrics();	
		g.setFont(font1);		
		g.setColor(Color.white);
		g.drawString(XLabel,(getSize().width-fm.stringWidth(XLabel))/2,
				getSize().height-BottomSep+3*fm.getHeight()/2 - 3);
		// The vertical axis symbol depends on the mode: epsilon with subscript r,eff when
		// IsEpsilon is set, otherwise Z with subscript 0, drawn at mid height near the left edge.
		// Each branch restores font1 afterwards for the labels that follow.
		if (IsEpsilon) {
			MaestroG.subscripterSymFirst2("\u03b5", "r,eff", "", g, 13, 8, 
					getSize().height / 2 - 10);
			g.setFont(font1);
			}
		else {
			MaestroG.subscripter("Z","0","",g,12, 15, 
					getSize().height / 2 - 10);
			g.setFont(font1);
			}
	 	g.setColor(Color.white);
		g.drawString(TITLE,(getSize().width-fm.stringWidth(TITLE))/2, 20); 
	 	g.setColor(Color.yellow);
		g.drawString(X1,LeftMargin-6,
			getSize().height-BottomSep+3*fm.getHeight()/2); 

		// X2 ends near the right end of the axis, shifted 15 px to the right of RightMargin.
		g.drawString(X2,getSize().width-RightMargin-fm.stringWidth(X2)+15,
		getSize().height-BottomSep+3*fm.getHeight()/2); 
		if (MilsLabel) {
			g.setColor(Color.green); 
			g.setColor(Color.yellow); 
			}
		// With a zero strip width in impedance mode, the upper y label is replaced by the infinity
		// helper's output plus an upward arrow at LeftMargin - 18. Otherwise Y2 is right-aligned
		// against the left margin; the max keeps its start at 4 or more before the 7 px offset.
		if (stripwidth == 0 && IsEpsilon == false) {
			MaestroG.subscripterInfinityThree("", "", "", "", "", g, 12, 13, TopSep+4);
			g.setFont(font1);
			g.drawLine(LeftMargin-18, TopSep-6, LeftMargin-18, TopSep-16);
			MaestroG.drawArrow(LeftMargin-18, TopSep-16, 5, g);
			}
		else
			g.drawString(Y2,Math.max(4,LeftMargin-fm.stringWidth(Y2))-7,TopSep+4);
		g.drawString(X3,getSize().width-RightMargin,getSize().height-BottomSep+5);
		g.drawString(Y1,Math.max(4,LeftMargin-fm.stringWidth(Y1))-7,getSize().height-BottomSep+5); 
		g.drawString(Y3,LeftMargin-6,TopSep-1); 
		g.setColor(Color.black); 
	}

	protected void drawAxis(Graphics g){
	 	Graphics2D g2d = (Graphics2D) g;
      	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		VPos = getSize().height - BottomSep ;
		g.setColor(Color.white);
		// The y axis reaches 20 px above TopSep and 5 px below the x axis; the x axis extends 10
		// px past the right margin, and each axis gets an arrowhead at its far end.
		g.drawLine(LeftMargin,TopSep-20,LeftMargin,
				getSize().height-BottomSep+5);
 	    MaestroG.drawArrow(LeftMargin,TopSep-20,5,g);
		g.drawLine(LeftMargin-5,VPos,getSize().width-RightMargin+10,VPos); 
 	    MaestroG.drawArrow(getSize().width-RightMargin+10, VPos,7,g);
		g.setColor(Color.green); 
		if (MilsLabel) {
 		    }
		g.setColor(Color.white);
		// In impedance mode the unit in ohms is drawn at the fixed point (10, 120) in font2, and
		// font1 is restored afterwards.
		if (!IsEpsilon) {
			g.setFont(font2);		
	 	    g.drawString("[ \u03A9 ]",10,120);//"[ohm]"
			g.setFont(font1);		
			}
		}

    	public final synchronized void setXLabel(String XLabel) {
		this.XLabel = XLabel;
		}

    	public final synchronized void setYLabel(String YLabel) {
		this.YLabel = YLabel;
		}

    	public final synchronized void setTitle(String TITLE) {
		this.TITLE = TITLE;
		}

    	public final synchronized void setLabels(String TITLE,String YLabel,String XLabel, String ZLabel){
		this.TITLE = TITLE;
		this.YLabel = YLabel;
		this.XLabel = XLabel;
		this.ZLabel = ZLabel;
		}


	/**
	 * Only xdata.length entries are copied, so ydata must be at least that long. The arrays are
	 * reused when the length is unchanged, and repaint schedules a paint in which ignition
	 * recomputes the ranges from the new data.
	 */
	public void plot(double [] xdata, double [] ydata) {
	if (NumPoints != xdata.length) {
			NumPoints = xdata.length;
			x = new double[NumPoints];
			y = new double[NumPoints];
			xx = new int[NumPoints];
			yy = new int[NumPoints];
			}
		for (int i=0; i<NumPoints; i++ ) {
			x[i] = xdata[i];
			y[i] = ydata[i];
			}
		repaint();
		}

	/**
	 * Arguments come in the order maximum then minimum; both flags are set, so ignition stops
	 * deriving either y bound.
	 */
	public void setYRange(double ymax,double ymin) {
		IsYRangeMaxSet=true;
		IsYRangeMinSet=true;
		this.ymax = ymax;
		this.ymin = ymin;
		}

	public void setYRangeMin(double ymin) {
		IsYRangeMinSet=true;
		this.ymin = ymin;
		}

	public void setStripWidth(double stripwidth) {
		this.stripwidth = stripwidth;
		}

	public void setYRangeMax(double ymax) {
		IsYRangeMaxSet=true;
		this.ymax = ymax;
		}

	public void setLabelAxis(boolean MilsLabel) {
		this.MilsLabel = MilsLabel;
		}
		
	public void setIsEpsilon(boolean IsEpsilon) {
		this.IsEpsilon = IsEpsilon;
		}
		
	/**
	 * Returns all four bounds to automatic; the next ignition derives them from the data again.
	 */
	public void setAuto() {
		IsYRangeMaxSet=false;
		IsYRangeMinSet=false;
		IsXRangeMaxSet=false;
		IsXRangeMinSet=false;
		}

	public synchronized void setRefPoint(double xRef) {
		this.xRef = xRef;
		}
	}
