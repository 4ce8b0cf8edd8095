/*
 * Paints a panel of line results read from a shared NewGuide_State. It shows the inputs state.w
 * and state.a (labelled w and h, in mm), then impedance, effective permittivity, phase velocity
 * and wavelength, then per-unit-length C', L', R', G', alpha and beta. paint draws everything into
 * an offscreen image made on the first call and copies it to the screen, so drawCanvas must redraw
 * the whole area each time. C' comes from Z0_0 and epsilon_eff, L' from C', and beta from
 * frequency. Each value picks its unit prefix by magnitude.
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

class NewOutputCanvasA extends Canvas {
   /**
    * Fonts are static, so every instance shares them and the constructor run last decides the
    * sizes for all.
    */
   private static Font normalfont;
   private static Font titlefont;
   private static Font symbolfont;
   private static Font subfont;
   NewGuide_State state;
   /**
    * Offscreen image and its Graphics stay null until the first paint, which sizes the image to
    * the canvas at that moment and keeps that size afterwards.
    */
   private Image  im;
   private Graphics buf;
   /**
    * Plain notation with up to six fraction digits and no trailing zeros, e.g. 2.0 prints as 2.
    */
   DecimalFormat dec = new DecimalFormat("0.######");

   public NewOutputCanvasA(NewGuide_State state) {
      this.state = state;
      if (MaestroG.useBiggerFont) {
         normalfont = state.sanSerifFont.deriveFont(13.0F);
         titlefont = state.sanSerifFont.deriveFont(14.0F);
         symbolfont = state.serifFont.deriveFont(16.0F);
         subfont = state.sanSerifFont.deriveFont(12.0F);
      }
      else {
         normalfont = state.sanSerifFont.deriveFont(11.0F);
         titlefont = state.sanSerifFont.deriveFont(12.0F);
         symbolfont = state.serifFont.deriveFont(14.0F);
         subfont = state.sanSerifFont.deriveFont(10.0F);
      }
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

   public void drawCanvas(Graphics g) {
      Graphics2D g2d = (Graphics2D)g;
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
      double capacitance=0, inductance=0, beta=0;
      // y is the baseline of the current row and only grows; dy is the plain row step, and dyy
      // (dy+2) is the step used around separators.
      int x=0, y=20, dx=80, dxx=15, dyy, dy=14;
      Color bgcolor = new Color(236,236,236);
      String stmp = "";
      double tempind, tempcap, v_normalized;

      g.setFont(titlefont);
      FontMetrics fm = g.getFontMetrics();
      dyy = dy+2;

      g.setColor(bgcolor);
      // The background must cover the whole canvas because the buffer is reused and update does
      // not clear it.
      g.fillRect(0,0,this.getSize().width,this.getSize().height);

      g.setColor(Color.blue);
      g.drawString("Structure Data",x+10,y);
      g.setFont(normalfont);
      fm = g.getFontMetrics();
      y += dyy;
      g.setColor(Color.black);
      g.drawString("      w",x,y);
      g.drawString("   =  "+dec.format(state.w)+" [mm]",x+25,y);
      y += dy;
      g.drawString("      h",x,y);
      g.drawString("   =  "+dec.format(state.a)+" [mm]",x+25,y);
      // With state.w nonzero and state.a zero, the ratio is drawn as an infinity sign instead of
      // dividing by zero.
      if(state.w != 0 && state.a == 0) {
         g.drawString(" w/h",x+150,y);
         MaestroG.subscripterInfinityThree(" =  ","","","","",g,12,x+175,y);
      }
      else {
         g.drawString(" w/h",x+150,y);
         g.drawString("  =  "+dec.format(state.w/state.a),x+175,y);
      }
      y += 4;
      g.setColor(Color.red);
      g.drawLine(5,y+(dyy/4),getSize().width-15,y+(dyy/4));
      y += dyy;
      y += 4;
      g.setColor(Color.black);
      g.setFont(normalfont);
      fm = g.getFontMetrics();
      MaestroG.subscripter("   Z","0","",g,12,x,y);
      // Branches follow the signs of state.w and state.a. Both positive shows Z0_0. state.a zero
      // with state.w zero or positive shows 0. state.w zero with state.a positive shows infinity.
      // Negative inputs match no branch and draw only the Z label.
      if(state.w > 0 && state.a > 0) {
         g.drawString(" =  "+dec.format(state.Z0_0)+"          ",x+30,y);
         if (MaestroG.useBiggerFont) {
            g.setFont(state.serifFont.deriveFont(15.0F));
         }
         else {
            g.setFont(state.serifFont.deriveFont(13.0F));
         }
         // fm still holds normalfont metrics, so the offset of the ohm sign is measured in the
         // normal font even though it is drawn in the serif one.
         g.drawString("[ \u03A9 ]",x+30+fm.stringWidth(" =  "+dec.format(state.Z0_0)+"    [ "),y);
         g.setFont(normalfont);
      }
      else if(state.w == 0 && state.a == 0) {
         g.drawString(" =  0    [      ]",x+30,y);
         if (MaestroG.useBiggerFont) {
            g.setFont(state.serifFont.deriveFont(15.0F));
         }
         else {
            g.setFont(state.serifFont.deriveFont(13.0F));
         }
         g.drawString("\u03A9",x+30+fm.stringWidth(" =  0     [ "),y);
         g.setFont(normalfont);
      }
      else if(state.w > 0 && state.a == 0) {
         g.drawString(" =  0    [      ]",x+30,y);
         if (MaestroG.useBiggerFont) {
            g.setFont(state.serifFont.deriveFont(15.0F));
         }
         else {
            g.setFont(state.serifFont.deriveFont(13.0F));
         }
         g.drawString("\u03A9",x+30+fm.stringWidth(" =  0     [ "),y);
         g.setFont(normalfont);
      }
      else if(state.w == 0 && state.a > 0) {
         MaestroG.subscripterInfinityThree(" =  ","","","","            [ \u03A9 ]",g,12,x+30,y);
         g.setFont(normalfont);
      }
      y += dyy;
      MaestroG.subscripter("\u03B5","eff","",g,12,fm.stringWidth("  "),y);
      // Permittivity, velocity and wavelength get values only for positive state.a; at zero they
      // read undefined, and a negative state.a draws no value.
      if(state.a > 0) {
         g.drawString(" =  "+dec.format(state.epsilon_eff),x+30,y);
      }
      else if(state.a == 0) {
         g.drawString(" =  undefined",x+30,y);
      }
      y += dyy;
      // Scaled by 1e8 to match the 10^8 m/s label, e.g. a phase_velocity0 of 2e8 prints as 2.
      v_normalized = state.phase_velocity0/1.e8;
      MaestroG.subscripter("    u","p","",g,12,x,y);
      if(state.a > 0) {
         g.drawString(" =  "+dec.format(v_normalized),x+30,y);
         MaestroG.superscripter("   [ 10","8"," m/s ]",g,12,x+100,y);
      }
      else if(state.a == 0) {
         g.drawString(" =  undefined",x+30,y);
      }
      y += dyy;
      MaestroG.subscripterSymFirst2("    \u03BB","","",g,12,x,y);
      if(state.a > 0) {
         g.drawString(" =  "+dec.format(state.guide_wavelength0)+"      [ m ]",x+30,y);
      }
      else if(state.a == 0) {
         g.drawString(" =  undefined",x+30,y);
      }
      y += 4;
      g.setColor(Color.red);
      g.drawLine(5,y+(dyy/4),getSize().width-15,y+(dyy/4));
      y += dyy;
      y += 4;
      g.setColor(Color.red);
      stmp = "\u00B4";   // acute accent used as a prime
      // Example: Z0_0 = 50 and epsilon_eff = 4 give sqrt(4)/(50*3e8) = 1.333e-10 F/m, which is
      // below 1e-9 and prints as 133.333333 pF/m.
      capacitance = getCapacitance();
      // getCapacitance returns 1e99 when Z0 is 0. That value goes to the infinity branch.
      if(capacitance < 1.e-9) {
         tempcap = capacitance/1.e-12;
         MaestroG.subscripter("   C","",stmp,g,12,x,y);
         g.drawString("  =  "+dec.format(tempcap),x+25,y);
         g.drawString("[ pF/m ]",x+225,y);
      }
      else if(capacitance < 1.e-6 && capacitance >= 1.e-9) {  // capacitance ~ nF/m
         tempcap = capacitance/1.e-9;
         MaestroG.subscripter("   C","",stmp,g,12,x,y);
         g.drawString("  =  "+dec.format(tempcap),x+25,y);
         g.drawString("[ nF/m ]",x+225,y);
      }
      else if(capacitance >= 1.e-6 && state.Z0_0 != 0) {  // capacitance ~ uF/m
         tempcap = capacitance/1.e-6;
         MaestroG.subscripter("   C","",stmp,g,12,x,y);
         g.drawString("  =  "+dec.format(tempcap),x+25,y);
         // The label leaves a gap where the micro sign is drawn separately in Serif at x+230; the
         // font then stays SansSerif 12 for the rows that follow.
         g.drawString("[   F/m ]",x+225,y);
         g.setFont(new Font("Serif",Font.PLAIN,12));
         g.drawString("\u03BC",x+230,y);
         g.setFont(new Font("SansSerif",Font.PLAIN,12));
      }
      else if (state.Z0_0 == 0 || state.epsilon_eff == 0) {  // = infinity
         MaestroG.subscripter("   C","",stmp,g,12,x,y);
         MaestroG.subscripterInfinityThree("  = ","","","","",g,12,x+25,y);
         g.drawString("[ F/m ]",x+225,y);
      }
      y += dyy;
      // L' = Z0_0^2 * C'. With the example above, 2500 * 1.333e-10 = 3.333e-7 H/m, which falls in
      // the nH branch as 333.333333. When Z0_0 is zero the product is 0 * 1e99 = 0, so the pH
      // branch shows 0.
      inductance = getInductance(capacitance);
      if(inductance < 1.e-9) {
         tempind = inductance/1.e-12;
         MaestroG.subscripter("   L","",stmp,g,12,x,y);
         g.drawString("  =  "+dec.format(tempind),x+25,y);
         g.drawString("[ pH/m ]",x+225,y);
      }
      else if(inductance < 1.e-6 && inductance >= 1.e-9) {
         tempind = inductance/1.e-9;
         MaestroG.subscripter("   L","",stmp,g,12,x,y);
         g.drawString("  =  "+dec.format(tempind),x+25,y);
         g.drawString("[ nH/m ]",x+225,y);
      }
      else if(inductance < 1.e-3 && inductance >= 1.e-6) {
         tempind = inductance/1.e-6;
         MaestroG.subscripter("   L","",stmp,g,12,x,y);
         g.drawString("  =  "+dec.format(tempind),x+25,y);
         g.drawString("[   H/m ]",x+225,y);
         g.setFont(new Font("Serif",Font.PLAIN,12));
         g.drawString("\u03BC",x+230,y);
         g.setFont(new Font("SansSerif",Font.PLAIN,12));
      }
      else if(inductance >= 1.e-3 && state.w != 0) {
         tempind = inductance/1.e-3;
         MaestroG.subscripter("   L","",stmp,g,12,x,y);
         g.drawString("  =  "+dec.format(tempind),x+25,y);
         g.drawString("[ mH/m ]",x+225,y);
      }
      else if(state.w == 0) {
         MaestroG.subscripter("   L","",stmp,g,12,x,y);
         MaestroG.subscripterInfinityThree("  = ","","","","",g,12,x+25,y);
         g.drawString("[ H/m ]",x+225,y);
      }
      y += dyy;
      // R', G' and alpha below are drawn as fixed zeros; none of them is read from state.
      MaestroG.subscripter("   R","",stmp,g,12,x,y);
      g.drawString("  =  0",x+25,y);
      g.drawString("[     /m ]",x+225,y);
      if (MaestroG.useBiggerFont) {
         g.setFont(state.serifFont.deriveFont(15.0F));
      }
      else {
         g.setFont(state.serifFont.deriveFont(13.0F));
      }
      // The ohm sign fills the gap left in the label; afterwards the font becomes a fixed
      // SansSerif of 14 or 12 points rather than normalfont.
      g.drawString("\u03A9",x+230,y);
      if (MaestroG.useBiggerFont) {
         g.setFont(new Font("SansSerif",Font.PLAIN,14));
      }
      else {
         g.setFont(new Font("SansSerif",Font.PLAIN,12));
      }
      y += dyy;
      MaestroG.subscripter("   G","",stmp,g,12,x,y);
      g.drawString("  =  0",x+25,y);
      g.drawString("[ S/m ]",x+225,y);
      y += 4;
      g.setColor(Color.red);
      g.drawLine(5,y+(dyy/4),getSize().width-15,y+(dyy/4));
      y += 4;

      y += dyy;
      g.drawString("   \u03B1",x+5,y);
      g.drawString("  =  0",x+25,y);
      g.drawString("[ Np/m ]",x+225,y);
      g.setColor(Color.blue);
      y += dyy;
      y += 2;

      // Example: f = 1e9 Hz and epsilon_eff = 4 give 2*pi*1e9*2/3e8, about 41.887902 rad/m.
      beta = getBeta();
      g.drawString("   \u03B2",x+5,y);
      g.drawString("  =  "+dec.format(beta),x+25,y);
      g.drawString("[rad/m ]",x+225,y);
   }


   /**
    * A zero Z0_0 yields 1e99 instead of a division by zero, which keeps the value out of every
    * finite range in drawCanvas and leads to the infinity row.
    */
   private double getCapacitance() {
      double capacitance;
      if(state.Z0_0 == 0.) {  
         capacitance=1.e99;
      }
      else {
         capacitance = Math.sqrt(state.epsilon_eff)/(state.Z0_0*3.e8);
      }
      return capacitance;
   }

   private double getInductance(double capacitance) {
      return state.Z0_0*state.Z0_0*capacitance;
   }

   private double getBeta() {
      return 2.*Math.PI*state.frequency*Math.sqrt(state.epsilon_eff)/3.e8;
   }

}
