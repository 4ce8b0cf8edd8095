/*
 * Paints a second results panel from the same NewGuide_State. It covers the quasi-TEM frequency
 * limit, the TM surface-mode coupling frequency, h_max at the present frequency, loss tangent,
 * skin depth, sheet resistance, and dielectric and conductor attenuation. It uses the same lazy
 * offscreen-image scheme, redrawing the full canvas into the buffer on each paint. Values are not
 * computed here beyond unit scaling: each number comes from state, is divided to a display unit
 * and is formatted in scientific notation.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.text.DecimalFormat;

class NewOutputCanvasB extends Canvas {
   /**
    * Fonts are fixed here; only the sheet-resistance unit switches to a serif size chosen by
    * MaestroG.useBiggerFont.
    */
   private static final Font normalfont = new Font("SansSerif",Font.PLAIN, 12);
   private static final Font symbolfont = new Font("Symbol",Font.PLAIN, 14);
   private static final Font subfont = new Font("SansSerif",Font.PLAIN,10);
   NewGuide_State state;
   private Image  im;
   private Graphics buf;
   /**
    * Scientific notation with up to three fraction digits, applied after unit scaling, e.g. 2.45e9
    * Hz becomes 2.45 in the GHz branch and prints as 2.45E0.
    */
   DecimalFormat dec = new DecimalFormat("0.###E0");

   public NewOutputCanvasB(NewGuide_State state) {
      this.state = state;
   }

   @Override
   public void paint(Graphics g) {
      if(im == null) {
         im = this.createImage(this.getSize().width,
                                     this.getSize().height);
         buf = im.getGraphics();
         this.drawCanvas(buf);
      }
      else {
         this.drawCanvas(buf);
      }
      g.drawImage(im,0,0,null);
   }

   @Override
   public void update(Graphics g) {
      paint(g);
   }

   public void clear() {
      Graphics g = this.getGraphics();
      g.clearRect(0,0,this.getSize().width,
                  this.getSize().height);
      g.dispose();
      repaint();
   }

   /**
    * Draws three groups from top to bottom, separated by red lines: the frequency limits with
    * h_max, the material and metal data, and the attenuation formula with its two values.
    */
   public void drawCanvas(Graphics g) {
      Graphics2D g2d = (Graphics2D)g;
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
      double f_normalized;
      int x=10, y=15, dx=80, dxx=15, dyy, dy=15;
      Color bgcolor = new Color(236,236,236);
      String stmp = "";

      g.setFont(normalfont);
      FontMetrics fm = g.getFontMetrics();
      dyy = dy+2;

      g.setColor(bgcolor);
      // A full background fill is needed because update skips clearing and the buffer still holds
      // the previous frame.
      g.fillRect(0,0,this.getSize().width,this.getSize().height);
      g.setColor(Color.blue);
      // The frequency is scaled in 1e3 steps to Hz, kHz, MHz, GHz or THz. Values of 1e200 or more,
      // and NaN, fail every range and draw an infinity sign, while negative values fall in the Hz
      // range.
      if(state.a > 0) {
         g.drawString("Dispersion limit = Quasi-TEM assumption valid",x,y);
         y += dyy;
         g.drawString("when  ",x,y);
         g.setColor(Color.black);
         if(state.frequency_c < 1.e3) {
            f_normalized = state.frequency_c;
            stmp = " ~  " + dec.format(f_normalized) + "   [ Hz ]";
            MaestroG.subscripter("            f < f","crit",stmp,g,12,x,y);
         }
         else if(state.frequency_c < 1.e6 && state.frequency_c >= 1.e3) {
            f_normalized = state.frequency_c/1000;
            stmp = " ~  " + dec.format(f_normalized) + "   [ kHz ]";
            MaestroG.subscripter("            f < f","crit",stmp,g,12,x,y);
         }
         else if(state.frequency_c < 1.e9 && state.frequency_c >= 1.e6) {
            f_normalized = state.frequency_c/1.e6;
            stmp = " ~  " + dec.format(f_normalized) + "   [ MHz ]";
            MaestroG.subscripter("            f < f","crit",stmp,g,12,x,y);
         }
         else if(state.frequency_c < 1.e12 && state.frequency_c >= 1.e9) {
            f_normalized = state.frequency_c/1.e9;
            stmp = " ~  " + dec.format(f_normalized) + "   [ GHz ]";
            MaestroG.subscripter("            f < f","crit",stmp,g,12,x,y);
         }
         else if(state.frequency_c < 1.e200 && state.frequency_c >= 1.e12) {
            f_normalized = state.frequency_c/1.e12;
            stmp = " ~  " + dec.format(f_normalized) + "   [ THz ]";
            MaestroG.subscripter("            f < f","crit",stmp,g,12,x,y);
         }
         else {
            stmp = " ~  ";
            MaestroG.subscripterInfinityThree("            f < f","crit",stmp,"","  [ Hz ]",g,12,x,y);
         }
      }
      else { // a <= 0
         g.drawString("Dispersion limit: substrate thickness h =0",x,y);
         y += dyy;
         g.setColor(Color.black);
         g.drawString("  \u2794  Undefined frequency range",x,y);
      }
      y += dyy;
      g.setColor(Color.magenta);
      if(state.a > 0) {
         g.drawString("Strong coupling with TM surface mode",x,y);
         y += dyy;
         g.drawString("when  ",x,y);
         g.setColor(Color.black);
         if(state.frequency_surf < 1.e3) {
            f_normalized = state.frequency_surf;
            stmp = " ~  " + dec.format(f_normalized) + "   [ Hz ]";
            MaestroG.subscripter("            f > f","TM",stmp,g,12,x,y);
         }
         else if(state.frequency_surf < 1.e6 && state.frequency_surf >= 1.e3) {
            f_normalized = state.frequency_surf/1000;
            stmp = " ~  " + dec.format(f_normalized) + "   [ kHz ]";
            MaestroG.subscripter("            f > f","TM",stmp,g,12,x,y);
         }
         else if(state.frequency_surf < 1.e9 && state.frequency_surf >= 1.e6) {
            f_normalized = state.frequency_surf/1.e6;
            stmp = " ~  " + dec.format(f_normalized) + "   [ MHz ]";
            MaestroG.subscripter("            f > f","TM",stmp,g,12,x,y);
         }
         else if(state.frequency_surf < 1.e12 && state.frequency_surf >= 1.e9) {
            f_normalized = state.frequency_surf/1.e9;
            stmp = " ~  " + dec.format(f_normalized) + "   [ GHz ]";
            MaestroG.subscripter("            f > f","TM",stmp,g,12,x,y);
         }
         else if(state.frequency_surf < 1.e200 && state.frequency_surf >= 1.e12) {
            f_normalized = state.frequency_surf/1.e12;
            stmp = " ~  " + dec.format(f_normalized) + "   [ THz ]";
            MaestroG.subscripter("            f > f","TM",stmp,g,12,x,y);
         }
         else {
            stmp = " ~         [ Hz ]";
            MaestroG.subscripter("            f > f","TM",stmp,g,12,x,y);
            g.setFont(symbolfont);
            g.drawString("\u221E",x+fm.stringWidth("            f < fTM     "),y);
            g.setFont(normalfont);
         }
      }
      else {  // h <= 0
         g.drawString("Coupling with TM mode: ",x,y);
         y += dyy;
         g.setColor(Color.black);
         g.drawString("  h = 0  -  Undefined frequency range",x,y);
      }
      y += dyy;
      g.setColor(Color.black);
      // h_max is shown in mm, or in mils after dividing by 0.0254 mm per mil, e.g. 0.254 mm prints
      // as 1E1 mils.
      if(!state.IsMilsOn) {
         stmp = " ~ "+ dec.format(state.maximum_h) + " [ mm ] (present frequency)";
         MaestroG.subscripter("h","max",stmp,g,12,x,y);
      }
      else {
         stmp = " ~ "+ dec.format(state.maximum_h/.0254) + " [mils] (present frequency)";
         MaestroG.subscripter("h","max",stmp,g,12,x,y);
      }
      y += 2;
      g.setColor(Color.red);
      g.drawLine(5,y+(dyy/4),getSize().width-15,y+(dyy/4));
      y += dyy;
      y += 2;
      g.setColor(Color.blue);
      g.drawString("Loss tangent  ",x,y);
      g.setColor(Color.black);
      MaestroG.subscripterSanSym2("tan", "","","\u03B4",g,12,x+100,y);
      stmp = " = "+dec.format(state.loss_tangent);
      MaestroG.subscripter("","",stmp,g,12,x+130,y);
      y += dyy;
      g.setColor(Color.blue);
      g.drawString("Metal Skin Depth  ",x,y);
      g.setColor(Color.black);
      // skin_depth is multiplied by 1000 for the mm label, so it is held in meters; e.g. 2e-6
      // prints as 2E-3 mm, or as 7.874E-2 mils.
      if(!state.IsMilsOn) {
         MaestroG.subscripterSymFirst2("\u03B4","s","",g,14,x+110,y);
         stmp = " = "+dec.format(state.skin_depth*1000.)+" [ mm ]";
         MaestroG.subscripter("","",stmp,g,12,x+130,y);
      }
      else {
         MaestroG.subscripterSymFirst2("\u03B4","s","",g,14,x+110,y);
         stmp = " = "+dec.format(state.skin_depth*1000./0.0254)+" [mils]";
         MaestroG.subscripter("","",stmp,g,12,x+130,y);
      }
      y += dyy;
      g.setColor(Color.blue);
      g.drawString("Sheet Resistance",x,y);
      g.setColor(Color.black);
      MaestroG.subscripter("R","s","",g,12,x+110,y);
      stmp = " = "+dec.format(state.Resistance);
      MaestroG.subscripter("","",stmp,g,12,x+130,y);
      if (MaestroG.useBiggerFont) {
         g.setFont(state.serifFont.deriveFont(15.0F));
      }
      else {
         g.setFont(state.serifFont.deriveFont(13.0F));
      }
      // The ohm-per-square unit is drawn in the serif font after the value, its offset measured
      // with the normalfont metrics held in fm.
      g.drawString("[ \u03A9/sq ]",x+130+fm.stringWidth(" = "+dec.format(state.Resistance)+" [ "),y);
      g.setFont(normalfont);

      y += 2;
      g.setColor(Color.red);
      g.drawLine(5,y+(dyy/4),getSize().width-15,y+(dyy/4));
      y += dyy;
      y += 2;
      g.setColor(Color.blue);
      g.drawString("Power attenuation",x,y);
      g.setColor(Color.black);
      // The attenuation formula is text only; nothing is computed from it.
      MaestroG.subscripter("P(z) = P(0) exp(-2 \u03B1","tot"," z )",g,12,x+110,y);
      g.setFont(normalfont);
      y += dyy;
      g.setColor(Color.blue);
      g.drawString("where",x+80,y);
      g.setColor(Color.black);
      MaestroG.subscripterSymFirst2("\u03B1","tot"," = ",g,12,x+125,y);
      MaestroG.subscripterSymFirst2("\u03B1","d"," + ",g,12,x+165,y);
      MaestroG.subscripterSymFirst2("\u03B1","c","",g,12,x+195,y);
      g.setFont(normalfont);
      y += dyy;
      g.setColor(Color.red);
      g.drawString("Dielectric loss attenuation",x,y);
      g.setColor(Color.black);
      y += dyy;
      // The second figure divides dB/m by 8.686, e.g. 8.686 dB/m prints as 1E0.
      stmp = " = "+dec.format(state.alpha_d) + " [ db/m ]" + " = "+dec.format(state.alpha_d/8.686) + " [ Ne/m ]";
      MaestroG.subscripterSymFirst2("\u03B1","d",stmp,g,12,x+10,y);
      y += dyy;
      g.setColor(Color.red);
      g.drawString("Conductor loss attenuation",x,y);
      g.setColor(Color.black);
      y += dyy;
      // When state.b is exactly zero the conductor row shows Undefined and alpha_c is not read.
      if(state.b == 0.) {
         MaestroG.subscripter("\u03B1","c"," = Undefined",g,12,x,y);
      }
      else {
         stmp = " = "+dec.format(state.alpha_c) + " [ db/m ]" + " = "+dec.format(state.alpha_c/8.686) + " [ Ne/m ]";
         MaestroG.subscripterSymFirst2("\u03B1","c",stmp,g,12,x+10,y);
      }
   }

}
