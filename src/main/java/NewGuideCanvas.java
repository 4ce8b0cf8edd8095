/*
 * Draws a perspective sketch of a conductor strip on a dielectric slab over a metal ground plane,
 * with red dimension markers for h and w, the slab's ε_r and σ, and the frequency shown in a
 * readable unit. Setters store geometry and material values; the geometry setters for strip width
 * and thickness also call repaint, while the others wait for the next repaint. paint renders
 * everything through drawCanvas into an off-screen image, created on the first paint and reused
 * afterwards, then copies it to the screen. Pixel sizes come from each value's ratio to its
 * maximum, and labfont must be assigned before the first paint because drawAxis derives a font
 * from it.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A Canvas that listens to its own mouse events; the listener methods only track whether the
 * pointer is over the canvas.
 */
public class NewGuideCanvas extends Canvas implements MouseListener{

    // data members
    private static final Color bgcolor = Color.white;
    /**
     * These two colours are kept as constants; the drawing code below uses lightGray, grey shades
     * and pale yellows for the slab and metal instead.
     */
    private static final Color    medium1Color = Color.yellow;
    private static final Color    medium2Color = Color.cyan;
           
    // geometrical constants 
    private static final int LeftMargin  = 10;
    private static final int RightMargin = 10;
    private static final int TopMargin   = 10;
    private static final int BottomMargin= 10;

    //Font 
    public static Font  labfont;
    public static Font  symbolfont;

    // engine data

    private double frequency; // frequency
    /**
     * a sets the slab's drawn height and b the strip's drawn thickness, each scaled against its
     * maximum (a_maximum, b_maximum).
     */
    private double a,b;       // substrate height (a) and strip thickness (b)
    private double w;         // strip width
    private double epsilon_r; // epsilon_r (medium 1)
    private double epsilon_r0; // epsilon_r
    private double mu_r;      // mu_r
    private double phase_velocity; // phase velocity
    private double phase_velocity0; // phase velocity0

   // engine data
   private double a_maximum, w_maximum, b_maximum;
    /**
     * sigma2 is printed next to ε_r in the slab label; the strip and ground conductivity is always
     * printed as "= ∞", whatever sigma_metal holds.
     */
    private double sigma2, sigma_metal;
   private static final double epsilon0 = 8.841941286E-12;
   private static final double mu0      = 1.25663706144E-6;

   //
   private boolean IsWarningOn1, IsWarningOn2;
   private boolean IsSafetyOn;
   private boolean IsPrintSafetyOn;
   
    // double buffering
    private Image im;
    /**
     * Graphics of the off-screen image im; both are created together on the first paint and reused
     * for every later frame.
     */
    private Graphics buf;
    
    // auxiliary
    private String  stmp;
    private double  temp;
   /**
    * Set by mouseEntered and mouseExited; the drawing code does not read it.
    */
   private boolean IsFocusOn = false;
   

    //constructor
    public NewGuideCanvas()
    {
        super();
        setBackground(bgcolor);
        addMouseListener(this);

        //  initial data
        a = 0.635;
        // Default maxima give amax = (2.0/5.0)*100 = 40 px in drawGuide, so the default a = 0.635
        // draws a slab of (int)(0.635/2.0*40)+1 = 13 px.
        a_maximum = 2.0;
        b = 0.005;
        b_maximum = 0.010;
        w = 0.6;
        w_maximum = 5.0;
        
        epsilon_r  = 9.8; // medium 1
        epsilon_r0 = 1.0; // medium 0
        
        mu_r = 1.0; // both media
        
        frequency = 1.0E+9;
        
        sigma2 = 0.0; // (S/m)
        sigma_metal = 5.8E+07; // (S/m) Cu
        
        IsWarningOn1 = false;
        IsWarningOn2=false;
        
        IsSafetyOn = false;
        IsPrintSafetyOn=false;
   }


    // drawing  methods

    public void drawCanvas(Graphics g)
    {   
        
        // clear background
        g.clearRect(0,0,this.getSize().width,this.getSize().height);                           

        // Resets the colour after clearRect so drawing always starts in black.
        g.setColor(Color.black);

       // draw the axis
        drawAxis(g);
           
        // draw the guide
       drawGuide(g);
   }


   // axis setup: colour and label font
   private void drawAxis(Graphics g)
   {
      g.setColor(Color.black);
      
      // deriveFont is called on the static labfont, so this throws if labfont is still null at the
      // first paint.
      g.setFont(labfont.deriveFont(12.0F));
   }

   
    private void drawGuide(Graphics g)
    {   
        // 30° projection angle for the receding depth edges; every back-face point is offset by
        // (int)(90·cos30°) right and (int)(90·sin30°) up, roughly 77 px and 45 px.
        double theta = 30*Math.PI/180.0;
        int widthmax=100;
        // Vertical pixel budget for the slab, so height and width share one scale: a = a_maximum
        // maps to the same pixel count as w = a_maximum on the 100-px width scale.
        int amax = (int) ((a_maximum/w_maximum)*widthmax);
        int thickmax =5;

      Graphics2D g2d = (Graphics2D) g;
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);


        // width & thick in pixel
        int width = (int) ( (w/w_maximum)*widthmax)+1;
        // A zero width turns into 0 px, not 1, so the strip and its faces are skipped below.
        if (w==0.0) width=0;
        // Thickness maps onto at most about 5 px; the default b = 0.005 gives
        // (int)(0.005/0.010*5)+1 = 3 px, and b = 0 gives 0.
        int thick = (int) ((b/b_maximum)*thickmax) +1;
        if (b==0.0) thick=0;
        
        Color MetalColor1 = Color.lightGray;
        Color MetalColor2 = new Color(220,220,220);
        Color MetalColor3 = new Color(235,235,235);
        
        int xLeft  = LeftMargin + 20;
        int xRight = this.getSize().width-RightMargin - 80;
        int xCenter = (xRight+xLeft)/2;
        // Left edge of the strip, chosen so the strip is centred between xLeft and xRight.
        int xRef  = xCenter-width/2;
        // Bottom of the slab in pixels; with the defaults this is 10+60+12+1 = 83, so the slab is
        // 13 px tall.
        int yBottom = TopMargin + 60 + (int) (  (a/a_maximum)*amax)+1;
        int yTop  = TopMargin + 60;
        int slabDH = 5;     
        int slabDepth  = 90;
      
        // Height cap for the slab: once the scaled slab would reach Botref-10 = 70 px, the second
        // branch draws a fixed 80-px block without a ground plane.
        int Botref  = 80;
        
      // With default maxima (amax = 40) this first branch is taken unless a exceeds about
      // 1.725·a_maximum; a larger a_maximum/w_maximum ratio reaches the cap sooner.
      if ( (yBottom-yTop) < (Botref-10) )
      {
            // frame
            g.setColor(new Color(255,255,240));
            // Right side face of the slab, slanted back by the projection offset.
            Polygon s3 = new Polygon();
            s3.addPoint(xRight+1,yTop);
            s3.addPoint(xRight+1,yBottom);
         s3.addPoint(xRight+(int) ((slabDepth *Math.cos(theta))),yBottom-(int)((slabDepth*Math.sin(theta))) );
            s3.addPoint(xRight+(int) ((slabDepth *Math.cos(theta))),yTop-(int)((slabDepth*Math.sin(theta))) );
            // Faces are filled from back to front, side, front, then top, so the later, nearer
            // faces cover the earlier ones.
            g.fillPolygon(s3);
            
            g.setColor(new Color(235,235,220));
            Polygon s4 = new Polygon();
            s4.addPoint(xLeft,yTop);
            s4.addPoint(xLeft,yBottom);
            s4.addPoint(xRight,yBottom);
            s4.addPoint(xRight,yTop);
            g.fillPolygon(s4);

            g.setColor(new Color(255,255,230));
            Polygon s6 = new Polygon();
            s6.addPoint(xLeft,yTop);
            s6.addPoint(xRight,yTop);
         s6.addPoint(xRight+(int) ((slabDepth *Math.cos(theta))),yTop-(int)((slabDepth*Math.sin(theta))) );
         s6.addPoint(xLeft+(int) ((slabDepth *Math.cos(theta))),yTop-(int)((slabDepth*Math.sin(theta))) );
         g.fillPolygon(s6);

            
         // ground plane
            g.setColor(MetalColor1);
           // Ground plane: a 10-px band (slabDH+5) under the slab plus its slanted right face.
           g.fillRect(xLeft,yBottom,xRight-xLeft,slabDH+5);
           g.setColor(MetalColor3);
           Polygon s2 = new Polygon();
           s2.addPoint(xRight+1,yBottom);
           s2.addPoint(xRight+1,yBottom+slabDH+5);
         s2.addPoint(xRight+(int) ((slabDepth *Math.cos(theta))),(yBottom-(int)((slabDepth*Math.sin(theta))))+slabDH+5 );
            s2.addPoint(xRight+(int) ((slabDepth *Math.cos(theta))),yBottom-(int)((slabDepth*Math.sin(theta))) );
           g.fillPolygon(s2);
        
            // strip 
            if (width > 0)
            {
               g.setColor(MetalColor1);
              // The strip is drawn upward from yTop, so thick pixels sit above the slab's top
              // face.
              g.fillRect(xRef,yTop-thick,width,thick);
              g.setColor(MetalColor3);
               Polygon s1 = new Polygon();
               s1.addPoint(xRef+width,yTop-thick);
               s1.addPoint(xRef+width,yTop);
               s1.addPoint(xRef+width+(int) ((slabDepth *Math.cos(theta))),yTop-(int)((slabDepth*Math.sin(theta))) );
               s1.addPoint(xRef+width+(int) ((slabDepth *Math.cos(theta))),(yTop-(int)((slabDepth*Math.sin(theta))))-thick );
               g.fillPolygon(s1);
               // Top face of the strip uses the mid grey, between the front (lightGray) and side
               // (lightest) shades.
               g.setColor(MetalColor2);
               Polygon s5 = new Polygon();
               s5.addPoint(xRef,yTop-thick);
               s5.addPoint(xRef+width,yTop-thick);
               s5.addPoint(xRef+width+(int) ((slabDepth *Math.cos(theta))),(yTop-(int)((slabDepth*Math.sin(theta))))-thick );
               s5.addPoint(xRef+ (int) ((slabDepth *Math.cos(theta))),(yTop-(int)((slabDepth*Math.sin(theta))))-thick );
               g.fillPolygon(s5);
               g.setColor(Color.black);
              // Black outlines are drawn after the fills so the fills cannot cover them.
              g.drawRect(xRef,yTop-thick,width,thick);
              g.drawLine(xRef,yTop-thick,xRef+(int) ((slabDepth *Math.cos(theta))),(yTop-(int)((slabDepth*Math.sin(theta))))-thick);
              g.drawLine(xRef+width,yTop-thick,xRef+ (int) ((slabDepth *Math.cos(theta)))+width,(yTop-(int)((slabDepth*Math.sin(theta))))-thick);
              g.drawLine(xRef+width,yTop,xRef+ (int) ((slabDepth *Math.cos(theta)))+width,(yTop-(int)((slabDepth*Math.sin(theta)))));
            }
            

            // frame
            g.setColor(Color.black);
            g.drawLine(xRight,yTop,xRight,(yBottom+slabDH+5) );
            g.drawLine(xLeft,yTop,xRight,yTop );
         g.drawLine(xRight,yTop,xRight+ (int) ((slabDepth *Math.cos(theta))),(yTop-(int)((slabDepth*Math.sin(theta)))));

            g.setColor(Color.black);
            g.drawLine(xLeft,yBottom,xRight,yBottom);                       
         g.drawLine(xRight,yBottom,xRight+ (int) ((slabDepth *Math.cos(theta))),(yBottom-(int)((slabDepth*Math.sin(theta)))));


         // thickness indicator
            g.setColor(Color.red);
            // The red h marker is split around yTop-10..yTop-5 to leave a gap near the top edge,
            // with arrowheads added by MaestroG.drawArrow.
            g.drawLine(xRight+slabDH+5,yBottom,xRight+slabDH+5,yTop-5 );
            g.drawLine(xRight+slabDH+5,yTop-10,xRight+slabDH+5,yTop-20 );
            g.drawLine(xRight+slabDH+5,yBottom+5+5,xRight+slabDH+5,yBottom);
            MaestroG.drawArrow(xRight+slabDH+5,yBottom+3,5,g);
            MaestroG.drawArrow(xRight+slabDH+5,yTop-15,6,g);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      
            // Slabs under 15 px leave no room between the arrows, so the h label moves above the
            // slab; the default 13-px slab takes this path.
            if( ( (yBottom-yTop) ) >= 15 )
               g.drawString("h",xRight+15, ((yTop+yBottom)/2 -5)); 
            else
           g.drawString("h",xRight+15,yTop-15);
      }
      else // (yBottom-yTop) >= (Botref-10) 
      {
            // frame
            g.setColor(new Color(255,255,240));
            Polygon s3 = new Polygon();
            s3.addPoint(xRight+1,yTop);
            s3.addPoint(xRight+1,yTop+Botref);
         s3.addPoint(xRight+(int) ((slabDepth *Math.cos(theta))),(yTop+Botref)-(int)((slabDepth*Math.sin(theta))) );
            s3.addPoint(xRight+(int) ((slabDepth *Math.cos(theta))),yTop-(int)((slabDepth*Math.sin(theta))) );
            g.fillPolygon(s3);
            
            g.setColor(new Color(235,235,220));
            Polygon s4 = new Polygon();
            s4.addPoint(xLeft,yTop);
            s4.addPoint(xLeft,yTop+Botref);
            s4.addPoint(xRight,yTop+Botref);
            s4.addPoint(xRight,yTop);
            g.fillPolygon(s4);

            g.setColor(new Color(255,255,230));
            Polygon s6 = new Polygon();
            s6.addPoint(xLeft,yTop);
            s6.addPoint(xRight,yTop);
         s6.addPoint(xRight+(int) ((slabDepth *Math.cos(theta))),yTop-(int)((slabDepth*Math.sin(theta))) );
         s6.addPoint(xLeft+(int) ((slabDepth *Math.cos(theta))),yTop-(int)((slabDepth*Math.sin(theta))) );
         g.fillPolygon(s6);

        
            // strip 
            if (width > 0)
            {
               g.setColor(MetalColor1);
              g.fillRect(xRef,yTop-thick,width,thick);
              g.setColor(MetalColor3);
               Polygon s1 = new Polygon();
               s1.addPoint(xRef+width,yTop-thick);
               s1.addPoint(xRef+width,yTop);
               s1.addPoint(xRef+width+(int) ((slabDepth *Math.cos(theta))),yTop-(int)((slabDepth*Math.sin(theta))) );
               s1.addPoint(xRef+width+(int) ((slabDepth *Math.cos(theta))),(yTop-(int)((slabDepth*Math.sin(theta))))-thick );
               g.fillPolygon(s1);
               g.setColor(MetalColor2);
               Polygon s5 = new Polygon();
               s5.addPoint(xRef,yTop-thick);
               s5.addPoint(xRef+width,yTop-thick);
               s5.addPoint(xRef+width+(int) ((slabDepth *Math.cos(theta))),(yTop-(int)((slabDepth*Math.sin(theta))))-thick );
               s5.addPoint(xRef+ (int) ((slabDepth *Math.cos(theta))),(yTop-(int)((slabDepth*Math.sin(theta))))-thick );
               g.fillPolygon(s5);
               g.setColor(Color.black);
              g.drawRect(xRef,yTop-thick,width,thick);
              g.drawLine(xRef,yTop-thick,xRef+(int) ((slabDepth *Math.cos(theta))),(yTop-(int)((slabDepth*Math.sin(theta))))-thick);
              g.drawLine(xRef+width,yTop-thick,xRef+ (int) ((slabDepth *Math.cos(theta)))+width,(yTop-(int)((slabDepth*Math.sin(theta))))-thick);
              g.drawLine(xRef+width,yTop,xRef+ (int) ((slabDepth *Math.cos(theta)))+width,(yTop-(int)((slabDepth*Math.sin(theta)))));
            }

            // frame
            g.setColor(Color.black);

            g.drawLine(xRight,yTop,xRight,(yTop+Botref) );
            g.drawLine(xLeft,yTop,xRight,yTop );
         g.drawLine(xRight,yTop,xRight+ (int) ((slabDepth *Math.cos(theta))),(yTop-(int)((slabDepth*Math.sin(theta)))));

         // thickness indicator
            g.setColor(Color.red);
            // Here the h marker sits 10 px right of the slab with a single arrow near the top.
            g.drawLine(xRight+10,yTop-5,xRight+10,(yTop+Botref) );
            g.drawLine(xRight+10,yTop-10,xRight+10,yTop-20 );
            MaestroG.drawArrow(xRight+10,yTop-15,6,g);
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         g.drawString("h",xRight+15, ((yTop+yTop+Botref)/2 -5));           

      }


      
      /////////////////////////////////////////////////////////
      // clear upper bar
      g.setColor(Color.white);
      // Paints a 2-px white band across the top edge over anything drawn there.
      g.fillRect(0,0,this.getSize().width-4,2);
      
      // The w marker's arrows sit 5 px below yTop, so it needs a slab at least 15 px tall to stay
      // inside it.
      if ( (yBottom-yTop) >= 15   )
      {
         // w indication
          g.setColor(Color.red);
          g.drawLine(xRef-15,(yTop+5),xRef-10,(yTop+5));
          MaestroG.drawArrow(xRef-10,(yTop+5),7,g);
        g.drawLine(xRef+width+15,(yTop+5),xRef+width+10,(yTop+5));        
          MaestroG.drawArrow(xRef+width+10,(yTop+5),8,g);
          g.drawLine(xRef,yTop,xRef,yTop+10 );                
          g.drawLine(xRef+width,yTop,xRef+width,(yTop+10) );
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                  
          // Strips 15 px or wider hold the label between the arrows; narrower ones, such as the
          // default 13 px, put it 20 px to the right.
          if (width >= 15 ) g.drawString("w",xRef+width/2-5,(yTop+10)); 
          else              g.drawString("w",xRef+width+20,(yTop+10));        

      /////////////////////////////////////////////////////////
      }
      else
      {
         // w indication
          g.setColor(Color.red);
         // Pushes the w marker below the slab: for the default 13-px slab, shift = 23, so the
         // arrows sit at yTop+28 and the leader lines run down to yTop+33.
         int shift = (yBottom-yTop)+10;
          g.drawLine(xRef-15,(yTop+5+shift),xRef-10,(yTop+5+shift));
          MaestroG.drawArrow(xRef-10,(yTop+5+shift),7,g);
        g.drawLine(xRef+width+15,(yTop+5+shift),xRef+width+10,(yTop+5+shift));      
          MaestroG.drawArrow(xRef+width+10,(yTop+5+shift),8,g);
          g.drawLine(xRef,yTop,xRef,(yTop+10+shift) );                
          g.drawLine(xRef+width,yTop,xRef+width,(yTop+10+shift) );
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                  
          if (width >= 15 ) g.drawString("w",xRef+width/2-5,(yTop+10+shift)); 
          else              g.drawString("w",xRef+width+20,(yTop+10+shift));        

      } 
      /////////////////////////////////////////////////////////
      
         
     // indicate frequency
     g.setColor(Color.black);
     
     // Frequency label sits at a fixed x, 7 px above the canvas's bottom edge.
     int x=100;
     int y=this.getSize().height - 7;
     
     // The unit is chosen by decade: 2.4E+9 Hz falls in [1E+9, 1E+12) and prints as 2.4 in GHz;
     // anything below 1000, including zero and negatives, prints in Hz.
     if (frequency < 1000.0)
     { 
       double f_normalized = frequency;
       g.drawString("    f =  " + MaestroA.rounder(f_normalized,6) + 
                           "   [ Hz ]",x,y);                                    
     }
     else                                     
     {                                                
        if ( frequency<1.0E+6 && (frequency >= 1000.0) )
        { 
       double f_normalized = frequency/1000.0;
           g.drawString("    f  =  " + MaestroA.rounder(f_normalized,6) + "   [ kHz ]",x,y);                                    
        }                                           
     
        else                                        
        {
           if ( frequency<1.0E+9 && (frequency >= 1.0E+6) )
           { 
          double f_normalized = frequency/1.0E+6;           
              g.drawString("    f  =  " + MaestroA.rounder(f_normalized,6) + 
                           "   [ MHz ]",x,y);                                    
           }                                         
           else                                      
           {
              if ( frequency<1.0E+12 && (frequency >= 1.0E+9) )
              { 
                double f_normalized = frequency/1.0E+9;           
                  g.drawString("    f  =  " + MaestroA.rounder(f_normalized,6) + 
                               "   [ GHz ]",x,y);                                    
              }                                      
              else                                   
              {
                  if ( frequency<1.0E+15 && (frequency >= 1.0E+12) )
                  { 
                      double f_normalized = frequency/1.0E+12;           
                      g.drawString("    f  =  " + MaestroA.rounder(f_normalized,6) + 
                               "   [ THz ]",x,y);                                    
                  }                                   
                    else             // frequency  >= 1000 THz = 1.0E+15 Hz
                {
                        // Values of 1E+15 and above still print in THz, so 2E+15 Hz prints as 2000
                        // in THz.
                        double f_normalized = frequency/1.0E+12;            // plotted in THz
                    g.drawString("    f  =  " + MaestroA.rounder(f_normalized,6) + 
                               "   [ THz ]",x,y);                                       
                }                                   

              } 
           }                                      
        }                                           
     }              

     // indicate sigma
     MaestroG.subscripter("\u03c3","c"," = \u221e",g, 12 ,110, 12);     
      
     // Restores labfont after the subscripter call, which is handed g and may leave a different
     // font on it.
     g.setFont(labfont);
     
     g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);


    // thickness
   g.setColor(Color.blue);
   // Blue leader line at fixed canvas coordinates, independent of the slab geometry.
   g.drawLine(132,14,132+33,14+26);
   g.setColor(Color.black);

   // epsilon_r
   if( (yBottom-yTop) > (Botref-40) )
   {
      int yref;

      // Keeps the label within the capped 80-px block: yref never goes below yTop+70, and for
      // shorter slabs it is 5 px above the slab bottom.
      if (yBottom > (yTop+Botref-10))
         yref  = yTop+Botref-10;
      else
         yref  = yBottom-5;
      MaestroG.subscripter("\u03b5","r","  = " + MaestroA.rounder(epsilon_r,4),g,12,35,yref-15 );
      MaestroG.subscripter("\u03c3","",  " = " + MaestroA.rounder(sigma2,4),g,12,35,yref );
      g.setFont(labfont);
   }
   else
   {
        // Labels go 35 px below the slab bottom; with the defaults yBottom = 83, so yref = 118.
        int yref = yBottom+ 80 - 45;
        MaestroG.subscripter("\u03b5","r","  = " + MaestroA.rounder(epsilon_r,4),g,12,45,yref );
        MaestroG.subscripter("\u03c3","",  " = " + MaestroA.rounder(sigma2,4),g,12,45,yref+15 );
      g.setFont(labfont);
      
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      // indicate epsilon_r with a pointer line
     int refnew = yBottom-(yBottom-yTop)/2;
     g.setColor(Color.blue);
     g.drawLine(10,refnew,25,refnew);
     g.drawLine(35,yBottom+80-45,40,yBottom+80-45);
        // Joins the label's short tick at x = 35 to the pointer start at the slab's middle on the
        // left margin.
        g.drawLine(35,yBottom+80-45,10,refnew);
     MaestroG.drawArrow(20,refnew,7,g);
     g.setColor(Color.black);
   }

   g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

   
   // conductivity
   g.setColor(Color.blue);
   // Same baseline as the below-slab ε_r label, so the σc label tracks the slab bottom in both
   // branches.
   int yrefNEW = yBottom+80-45;
   // Blue leader running up-left from the σc label, 10 to 29 px above its baseline.
   g.drawLine(202-17,yrefNEW-29,204,yrefNEW-10);
   g.setColor(Color.black);
   MaestroG.subscripter("\u03c3","c"," = \u221e",g, 12 ,202+8, yrefNEW);     

}
   

   // interface control methods

   public synchronized void setIsWarningOn1(boolean warning)
   { 
      // Flag setters store the value and request a repaint; synchronized on the canvas, like all
      // setters here.
      this.IsWarningOn1 = warning;
      repaint();
   }
   
   public synchronized void setIsWarningOn2(boolean warning)
   { 
      this.IsWarningOn2 = warning;
      repaint();
   }
   
   public synchronized void setIsSafetyOn(boolean safety)
   { 
      this.IsSafetyOn = safety;
      repaint();
   }
   
   public synchronized void setIsPrintSafetyOn(boolean print_safety)
   { 
      this.IsPrintSafetyOn = print_safety;
      repaint();
   }
   
   public synchronized void setThick(double b)
   { 
      // Strip width and thickness setters repaint right away, since they change the drawn strip.
      this.b = b;
      repaint();
   }

   public synchronized void setThickmax(double b_maximum)
   { 
      this.b_maximum = b_maximum;
      repaint();
   }   

   public synchronized void setStrip(double w)
   { 
      this.w = w;
      repaint();
   }

   public synchronized void setStripmax(double w_maximum)
   { 
      this.w_maximum = w_maximum;
      repaint();
   }   
   

   public synchronized void setFrequency(double frequency)
   { 
      // Stores the value without repainting; the new frequency shows on the next repaint, from a
      // strip setter, a flag setter or the mouse entering or leaving.
      this.frequency = frequency;
   }

   public synchronized void setHeight(double a)
   { 
      // Changes the drawn slab height, but only once something else triggers a repaint;
      // setHeightMax behaves the same.
      this.a = a;
   }

   public synchronized void setHeightMax(double a_maximum)
   { 
      this.a_maximum = a_maximum;
   }

   public synchronized void setEpsilon(double epsilon_r)
   { 
      // Shown in the slab label, rounded by MaestroA.rounder with argument 4, once the canvas is
      // next repainted.
      this.epsilon_r = epsilon_r;
   }

   public synchronized void setEpsilon0(double epsilon_r0)
   { 
      this.epsilon_r0 = epsilon_r0;
   }
   
   public synchronized void setMu(double mu)
   { 
      this.mu_r = mu;
   }
   
   public synchronized void setSigma2(double sigma2)
   { 
      this.sigma2 = sigma2;
   }
   
   public synchronized void setSigmaMetal(double sigma_metal)
   { 
      this.sigma_metal = sigma_metal;
   }
   
   
   // overriding paint method
      
    public void paint(Graphics g)
    {       
        // The off-screen image is made at the canvas's size on the first paint and kept
        // afterwards; both paths redraw the whole frame into buf before copying it.
        if (im == null)
        {
            im = createImage(this.getSize().width,this.getSize().height);
            buf = im.getGraphics();  
            drawCanvas(buf);
        }
       else
            drawCanvas(buf);
        // Copies the finished frame in one call, so partial drawing is never shown on screen.
        g.drawImage(im,0,0,null);
    }

    public void update(Graphics g)
    {
        // Skips the default update, which clears the component first; drawCanvas clears the buffer
        // itself, so the screen goes straight from one full frame to the next.
        paint(g);
    }

   // mouse listener methods
   public void mouseClicked(MouseEvent evt)
   {
   }

   public void mouseEntered(MouseEvent evt)
   {
      // Only flips the focus flag and requests a redraw.
      IsFocusOn = true;
        repaint();
   }
   
   public void mouseExited(MouseEvent evt)   
   {
      // Clears the focus flag on exit; the frame is redrawn from the same stored values.
      IsFocusOn = false;
        repaint();
   }
   
   public void mousePressed(MouseEvent evt)  
   {
   }
    
   public void mouseReleased(MouseEvent evt) 
   {
   }

}
