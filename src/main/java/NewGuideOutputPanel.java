/*
 * Builds the output area as an AWT panel holding two canvases, A and B, stacked at identical
 * bounds with only A visible at first, and a button that switches between them. Both canvases get
 * the same NewGuide_State, and the panel itself draws only a beveled border.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NewGuideOutputPanel extends Panel implements ActionListener {

    NewGuide_State state;

    private static final Color bgcolor = new Color(236,236,236);
    private static Font labfont;
    private static Font titlefont;

	Label titlelabel;
	// Its label names the view that a press brings.
	public Button bview;

	public NewOutputCanvasA canvasA;
	public NewOutputCanvasB canvasB;

	public NewGuideOutputPanel(NewGuide_State state) {

        setLayout(null);
        this.state = state;
        // The fonts are static, so the size choice made at the latest construction applies to
        // every instance.
        if (MaestroG.useBiggerFont) {
            labfont = state.sanSerifFont.deriveFont(13f);
            titlefont = state.sanSerifFont.deriveFont(Font.BOLD, 18f);
        } else {
            labfont = state.sanSerifFont.deriveFont(11f);
            titlefont = state.sanSerifFont.deriveFont(Font.BOLD, 16f);
        }
        setFont(labfont);
        setBackground(bgcolor);

        titlelabel = new Label("   Output", Label.LEFT);
		add(titlelabel);
		titlelabel.setBounds(5,5,95,20);
        titlelabel.setFont(titlefont);
        bview = new Button("View B");
        bview.setBackground(Color.white);
        add(bview);
        bview.setBounds(154, 5, 102, 22);
        bview.addActionListener(this);
        // The cyan and black panels, added after bview and one and two pixels larger, show as a
        // frame around it.
        Panel ps1 = new Panel();
        ps1.setBackground(Color.cyan);
        add(ps1);
        ps1.setBounds(153, 4, 104, 24);
        Panel ps2 = new Panel();
        ps2.setBackground(Color.black);
        add(ps2);
        ps2.setBounds(152, 3, 106, 26);

		canvasA = new NewOutputCanvasA(state);
		add(canvasA);
		canvasA.setBounds(5,30, 285, 252);

		// Both canvases take the same bounds, so the visible flag alone decides which one is seen.
		canvasB = new NewOutputCanvasB(state);
		add(canvasB);
		canvasB.setBounds(5,30, 285, 252);

		canvasA.setVisible(true);
		canvasB.setVisible(false);

	}

	/**
	 * Each press of bview switches which of the two canvases is visible.
	 */
	public void actionPerformed(ActionEvent evt) {
		// canvasB flips first and canvasA is set to its opposite, so exactly one canvas shows. The
		// label then names the hidden one.
		canvasB.setVisible(!canvasB.isVisible());
		canvasA.setVisible(!canvasB.isVisible());
		bview.setLabel(canvasB.isVisible() ? "View A" : "View B");
	}

	/**
	 * Draws only the two-pixel bevel: darker bottom and right edges, brighter top and left.
	 */
	public void paint(Graphics g) {
		g.setColor(bgcolor.darker());
		g.fillRect(0, getSize().height-2, getSize().width, 2);
        g.fillRect(getSize().width-2, 0, 2, getSize().height);
		g.setColor(bgcolor.brighter());
		g.fillRect( 0,0, 2, getSize().height-1);
        g.fillRect( 0,0, getSize().width-2, 2);
	}

}
