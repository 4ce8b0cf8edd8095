/*
 * Panel showing a fixed instructions page: drawn text listing the inputs and the displayed
 * quantities, a credit block near the bottom, and a CLOSE button placed by absolute bounds.
 * Painting goes through an offscreen image created on the first paint. drawCanvas redraws the
 * whole page each time using fonts derived from the state's ttfFont. The static
 * MaestroG.useBiggerFont flag is turned off while drawing and set back at the end.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.TextField;

public class Instructions extends Panel{
	private final static Color bgcolor = new Color(255,255,250);
	public TextField epsilon;
  	private Paint paint;
	private Image im;
	private Graphics buf ;
	public Button bclose;
	/**
	 * Supplies ttfFont, which every font in drawCanvas and drawCopyRight is derived from, so it
	 * must be set before the first paint.
	 */
	NewGuide_State state;

	public Instructions (NewGuide_State s) {
		this.state = s;
		// With no layout manager, each child keeps the position and size given by setBounds.
		setLayout(null);
		setBackground(bgcolor);
		bclose = new Button("CLOSE");   
  		bclose.setBackground(new Color(240,240,255)); 
		add(bclose); 
		int buttonx = 450;
		int buttony = 230;
		int buttonwide = 70;
		int buttonheight = 27;
		bclose.setBounds(buttonx,buttony,buttonwide,buttonheight); 
		// Two panels behind the button, 1 px and 2 px larger on each side, form a light grey and
		// then a black frame. AWT paints earlier-added components on top, so the button, added
		// first, stays visible above both.
		Panel ps7 = new Panel();
		ps7.setBackground(Color.lightGray);
		add(ps7); 
		ps7.setBounds(buttonx-1,buttony-1,buttonwide+2,buttonheight+2);  
		Panel ps8 = new Panel();
		ps8.setBackground(Color.black);
		add(ps8); 
		ps8.setBounds(buttonx-2,buttony-2,buttonwide+4,buttonheight+4); 
		
	}
	
	public void paint(Graphics g) {
		// The buffer is created once, at the panel size on the first paint, and reused afterwards.
		if (im == null) {
			im = this.createImage(getSize().width,getSize().height);
			buf = im.getGraphics();
			this.drawCanvas(buf);
		}
		else {
			this.drawCanvas(buf);
		}
		g.drawImage(im,0,0,null);
	}

	public void update(Graphics g) {
		paint(g);
	}
	
	/**
	 * Wipes the visible area through a temporary Graphics, disposes it, then requests a repaint
	 * that redraws the page.
	 */
	public void clear() {
		Graphics g = this.getGraphics();
		g.clearRect(0,0,this.getSize().width,this.getSize().height);
		g.dispose();
		repaint();
	}

	public void drawCanvas (Graphics g) {
			Graphics2D g2d = (Graphics2D) g;
	    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			g.clearRect(0,0,this.getSize().width-1,this.getSize().height-1);
			// The static flag is saved and set to false for this drawing; the last line puts back
			// the saved value.
			boolean saveOldFlag = MaestroG.useBiggerFont;
			MaestroG.useBiggerFont = false;

			g.setColor(Color.black);
			g.setFont(state.ttfFont.deriveFont(Font.BOLD, 16));
			g.drawString("Instructions", 20,25);
			// column headers
			g.setColor(Color.red);
			g.setFont(state.ttfFont.deriveFont(Font.BOLD, 15));
			g.drawString("Input", 25,50);
			g.drawString("Displayed Information", 325,50);

			g.setColor(Color.black);
			g.setFont(state.ttfFont.deriveFont(14f));
			int deltaY=20;
			g.drawString("w = width of conducting strip", 25, 80);
			g.drawString("h = height of substrate", 25, 80+deltaY);
			MaestroG.subscripter("\u03b5", "r", " = relative permittivity of substrate", g, 14, 25,  80+2*deltaY);
			MaestroG.subscripter("\u03bc = \u03bc", "0", " for conductors and substrate", g, 14, 25,  80+3*deltaY);
			MaestroG.subscripter("Z", "0", " = characteristic impedance", g, 14, 325, 80);
			MaestroG.subscripter("\u03b5", "eff", " = effective relative permittivity", g, 14, 325,  80+deltaY);
			MaestroG.subscripter("u", "p", " = phase velocity", g, 14, 325,  80+2*deltaY);

			g.setFont(state.ttfFont.deriveFont(14f));
		    FontMetrics fmNormal = g.getFontMetrics();
			g.setFont(state.ttfFont.deriveFont(12f));
			FontMetrics fmSub = g.getFontMetrics();
			// len1 is the width of the text before the radical's contents: the 14-point part plus
			// the subscript "0" measured at 12 point. len2 is measured the same way for epsilon
			// plus "eff", giving the width of the text under the root.
			int len1 = fmNormal.stringWidth("\u03bb = \u03bb/\u221a");
			len1 += fmSub.stringWidth("0");
			int len2 = fmNormal.stringWidth("\u03b5");
			len2 += fmSub.stringWidth("eff");
			MaestroG.subscripter("\u03bb = \u03bb", "0", "/\u221a", g, 14, 325,  80+3*deltaY);
			MaestroG.subscripter("\u03b5", "eff", "", g, 14, 325+len1+2,  80+3*deltaY);
			g.drawLine(325+len1, 80+3*deltaY-14, 325+len1+len2, 80+3*deltaY-14);

			g.drawString("Line Parameters C\u00B4, L\u00B4, R\u00B4 G\u00B4", 325,80+4*deltaY);
			g.drawString("\u03b2 = phase constant", 325,80+5*deltaY);

			drawCopyRight(g);
			MaestroG.useBiggerFont = saveOldFlag;
		}
	
  	public void drawCopyRight(Graphics g) {
  		int deltaY=20;
  		int startingY=this.getSize().height-70;
  		int startingX=0;
  		
  		// draw separator and indented copyright
  	 	g.setColor(Color.black);
		g.setFont(state.ttfFont.deriveFont(14f));
		FontMetrics fm = g.getFontMetrics();
		g.drawString("Applet Design: Alex Sample", startingX+15, startingY+deltaY);
		MaestroG.superscripter("Interactive Java", "TM", " platform:  www.applet-platform.example", 
				g, 14, startingX+15, startingY+2*deltaY);
		int lineLength = fm.stringWidth("Interactive JavaTM platform:  www.applet-platform.example");
		lineLength += 10;
		g.setFont(state.ttfFont.deriveFont(14f));
		g.drawString("All Rights Reserved", startingX+15, startingY+3*deltaY);
		g.drawLine(startingX, startingY, startingX+lineLength+25, startingY);
		g.drawLine(startingX+lineLength+25, startingY, startingX+lineLength+25, startingY+4*deltaY);
		}
}
