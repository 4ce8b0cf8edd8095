/*
 * Builds the input side of a guide calculator as an AWT panel with fixed pixel placement. It holds
 * text fields and horizontal sliders for substrate thickness h, strip width w and frequency f, a
 * field for relative permittivity, Range buttons and an Update button. Every value lives in the
 * shared NewGuide_State: the panel reads it to fill the widgets and writes it back from them. A
 * slider move or an Update press writes state and then calls state.ignition() once, so other code
 * sees the change. Each slider maps its quantity linearly between the state's minimum and maximum
 * onto positions 0 to ScrollMax, and the code converts in both directions.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.text.DecimalFormat;

public class NewGuideInputPanel extends Panel implements ActionListener, AdjustmentListener {

    private NewGuide_State state;
    private static final Color bgcolor = new Color(236,236,236);
    /**
     * The fonts are static, so each construction resets them for every instance, and
     * MaestroG.useBiggerFont picks which set of sizes is used.
     */
    private static Font labfont;
    private static Font symbolfont;
    private static Font normalfont;
    private static Font smallfont;

    /**
     * Slider resolution: a range is split into ScrollMax steps. With a visible amount of 1, an AWT
     * Scrollbar's highest reachable value is its maximum minus 1, so the maximum is set to
     * ScrollMax+1 to make ScrollMax reachable.
     */
    public int ScrollMax = 10000;

	private Label titlelabel;
	private Label lab1, lab4, lab6, ulab4;

	public TextField text1, text2, text3, text4, text6;

	public Scrollbar slider1, slider2, slider3;

    public Button b1, b2, b3, b5, bupdate, binstr;

    /**
     * The Range dialog opened by b1 (h), b2 (f) or b3 (w): the minimum and maximum of that slider
     * with OK and Cancel. brange is the Range button that opened it.
     */
    public Dialog rangeDialog;
    public TextField textmin, textmax;
    public Button bok, bcancel;
    private Button brange;

    /**
     * dec1 shows lengths and permittivities in plain notation with up to six decimals. dec2 uses
     * scientific notation for frequency, so 1.5e10 shows as 1.5E10.
     */
    DecimalFormat dec1 = new DecimalFormat("0.######");
    DecimalFormat dec2 = new DecimalFormat("0.######E0");

    public NewGuideInputPanel(NewGuide_State state) {
        // Null layout: every child below is placed with explicit setBounds in pixels.
        setLayout(null);
        setBackground(bgcolor);
        this.state = state;
        if (MaestroG.useBiggerFont) {
            labfont = state.sanSerifFont.deriveFont(14f);
            symbolfont = state.serifFont.deriveFont(14f);
            normalfont = state.sanSerifFont.deriveFont(16f);
            smallfont = state.sanSerifFont.deriveFont(14f);
        } else {
            labfont = state.sanSerifFont.deriveFont(12f);
            symbolfont = state.serifFont.deriveFont(12f);
            normalfont = state.sanSerifFont.deriveFont(14f);
            smallfont = state.sanSerifFont.deriveFont(12f);
        }
        setFont(normalfont);
        
        titlelabel = new Label("Input", Label.CENTER);
        if (MaestroG.useBiggerFont) titlelabel.setFont(state.sanSerifFont.deriveFont(Font.BOLD, 18f));
        else titlelabel.setFont(state.sanSerifFont.deriveFont(Font.BOLD, 16f));
        lab1 = new Label("Substrate thickness  h  =  ", Label.RIGHT);
        lab1.setFont(smallfont);
        lab4 = new Label("Frequency   f  =  ", Label.RIGHT);
        lab4.setFont(labfont);
        lab6 = new Label("Strip width w  =  ", Label.RIGHT);
        lab6.setFont(labfont);

        text1 = new TextField(dec1.format(state.a), 8);
        text2 = new TextField(dec1.format(state.epsilon_r0), 8);
        text3 = new TextField(dec1.format(state.epsilon_r), 8);
        text4 = new TextField(dec2.format(state.frequency), 8);
        text6 = new TextField(dec1.format(state.w), 8);
        
        text1.setFont(labfont);
        text2.setFont(labfont);
        text3.setFont(labfont);
        text4.setFont(labfont);
        text6.setFont(labfont);
        

        ulab4 = new Label(" [ Hz ]", Label.LEFT);
        ulab4.setFont(labfont);

        slider1 = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, ScrollMax+1);
        slider2 = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, ScrollMax+1);
        slider3 = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, ScrollMax+1);
        // Initial positions use the same linear map as the Update path. For example, limits 0 to 2
        // with a = 0.5 give 0.5*10000/2 = 2500. Each minimum in state must be below its maximum,
        // because the map divides by their difference.
        slider1.setValue((int)((state.a-state.a_minimum)*ScrollMax/(state.a_maximum-state.a_minimum)));
        slider2.setValue((int)((state.frequency-state.frequency_minimum)*ScrollMax/(state.frequency_maximum-state.frequency_minimum)));
        slider3.setValue((int)((state.w-state.w_minimum)*ScrollMax/(state.w_maximum-state.w_minimum)));

        // The Range buttons are as wide as " Range " in the small font, so they widen with the
        // bigger font.
        FontMetrics fmSmall = getFontMetrics(smallfont);
        int buttonWidth = fmSmall.stringWidth(" Range ");
	    b1 = new Button("Range");
        b1.setFont(smallfont);
	    b2 = new Button("Range");
        b2.setFont(smallfont);
	    b3 = new Button("Range");
        b3.setFont(smallfont);
        bupdate = new Button("Update");
        bupdate.setFont(smallfont);
        bupdate.setBackground(Color.white);
        binstr = new Button("Instructions");
        binstr.setFont(smallfont);
        binstr.setBackground(Color.white);
        add(binstr);
        int buttonx = 175;
        int buttony = 10;
        int buttonwide = 100;
        int buttonheight = 22;
        binstr.setBounds(buttonx,buttony,buttonwide,buttonheight);
        // This black panel is one pixel larger than binstr on every side. It is added after the
        // button, and AWT paints later children beneath earlier ones, so it shows as a thin
        // border.
        Panel pin = new Panel();
        pin.setBackground(Color.black);
        add(pin);
        pin.setBounds(buttonx-1,buttony-1,buttonwide+2,buttonheight+2);

        add(titlelabel);
        add(lab1);
        add(lab4);
        add(lab6);
        add(text1);
        add(text3);
        add(text4);
        add(text6);
        add(ulab4);
        add(slider1);
        add(slider2);
        add(slider3);
        add(b1);
        add(b2);
        add(b3);

        add(bupdate);
        
        int vPos, vPosInit, dvPos, vHeight;

        titlelabel.setBounds(20,5,50,18);

        vPosInit = 25;
        dvPos = 2;
        vHeight = 15;
        vPos = vPosInit;

        // Each slider row is anchored on one y: its label and field sit 23 to 26 pixels above the
        // slider, and its Range button shares the slider's row.
        int y_thick = 98;
        int y_wide = 98;

        lab6.setBounds(20,y_wide-23,150,vHeight);
        text6.setBounds(170, y_wide-26, 80, vHeight+3);
        slider3.setBounds(80, y_wide, 196, vHeight);
        slider3.setBackground(Color.white);
        // These cyan and black panels are added after the slider and are one and two pixels
        // larger, so together they frame it in two colors.
        Panel ps1 = new Panel();
        ps1.setBackground(Color.cyan);
        add(ps1);
        ps1.setBounds(79, y_wide-1, 198, vHeight+2);
        Panel ps2 = new Panel();
        ps2.setBackground(Color.black);
        add(ps2);
        ps2.setBounds(78, y_wide-2, 200, vHeight+4);
        b3.setBounds(20,y_wide-2,buttonWidth,20);

        int y_sub = 144;
        lab1.setBounds(6,y_sub-23,164,vHeight);
        text1.setBounds(170, y_sub-26, 80, vHeight+3);
        slider1.setBounds(80, y_sub, 196, vHeight);
        slider1.setBackground(Color.white);
        Panel ps9 = new Panel();
        ps9.setBackground(Color.cyan);
        add(ps9);
        ps9.setBounds(79, y_sub-1, 198, vHeight+2);
        Panel ps10 = new Panel();
        ps10.setBackground(Color.black);
        add(ps10);
        ps10.setBounds(78, y_sub-2, 200, vHeight+4);
        b1.setBounds(20,y_sub-2,buttonWidth,20);



        int y_frequency = 190;
        lab4.setBounds(20,y_frequency-23,150,vHeight);
        text4.setBounds(170, y_frequency-26, 80, vHeight+3);
        ulab4.setBounds(247,y_frequency-23,40,vHeight);
        slider2.setBounds(80, y_frequency, 196, vHeight);
        slider2.setBackground(Color.white);
        Panel ps5 = new Panel();
        ps5.setBackground(Color.cyan);
        add(ps5);
        ps5.setBounds(79, y_frequency-1, 198, vHeight+2);
        Panel ps6 = new Panel();
        ps6.setBackground(Color.black);
        add(ps6);
        ps6.setBounds(78, y_frequency-2, 200, vHeight+4);
        b2.setBounds(20,y_frequency-2,buttonWidth,20);

        // text3 holds the relative permittivity. It has no Label; paint draws its epsilon-r
        // caption at its left.
        int y_material = 227;
        text3.setBounds(77, y_material, 70, vHeight+5);

        int y_update = 260;
        bupdate.setBounds(20,y_update,260,20);
        Panel ps7 = new Panel();
        ps7.setBackground(Color.cyan);
        add(ps7);
        ps7.setBounds(19, y_update-1, 262, 22);
        Panel ps8 = new Panel();
        ps8.setBackground(Color.black);
        add(ps8);
        ps8.setBounds(18, y_update-2, 264, 24);
        
        // The panel itself listens to all these buttons and sliders, so the handlers tell sources
        // apart by identity.
        bupdate.addActionListener(this);
        b1.addActionListener(this);
        b2.addActionListener(this);
        b3.addActionListener(this);

        slider1.addAdjustmentListener(this);
        slider2.addAdjustmentListener(this);
        slider3.addAdjustmentListener(this);

	} //constructor

	/**
	 * Clears the panel, draws a two-pixel bevel (darker bottom and right edges, brighter top and
	 * left), and draws the captions that are not Label components.
	 */
	public void paint(Graphics g) {

        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g.clearRect(0,0,getSize().width-1,getSize().height-1);
        g.setColor(bgcolor.darker());
        g.fillRect(0, getSize().height-2, getSize().width, 2);
        g.fillRect(getSize().width-2, 0, 2, getSize().height);
        g.setColor(bgcolor.brighter());
        g.fillRect( 0,0, 2, getSize().height-1);
        g.fillRect( 0,0, getSize().width-2, 2);

        int vPosInit = 30;
        int dvPos = 2;
        int vHeight = 20;

        // 30 + 9*20 + 8*2 = 226, so the permittivity caption's baseline is at 241, level with
        // text3 at y 227.
        int vPos = vPosInit + 9*vHeight + 8*dvPos;

        g.setColor(Color.red);
        MaestroG.subscripter("  ", "r",  " = ", g, 14, 30, vPos+15) ;
        g.setFont(new Font("Serif", Font.PLAIN, 14));
        // The Greek epsilon is drawn on its own in a Serif font, starting at the same point as the
        // subscripted text.
        g.drawString("\u03B5", 30, vPos+15);
        g.setFont(new Font("SansSerif", Font.PLAIN, 12));

        g.setColor(Color.black);
        // The [mm] units sit to the right of text6 (w, top at y 72) and text1 (h, top at y 118).
        g.drawString("[mm]", 252, 87);
        g.drawString("[mm]", 252, 133);
	}

	/**
	 * A Range button opens the Range dialog of its slider. Update re-reads every field and then a
	 * single recompute runs.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object src = evt.getSource();

		// The opening button is kept in brange so the OK branch knows which pair of limits to
		// replace. The fields are prefilled with that slider's current limits, frequency in
		// scientific notation.
		if (src == b1 || src == b2 || src == b3) {
			brange = (Button) src;
			DecimalFormat dec = (src == b2) ? dec2 : dec1;
			textmin = new TextField(dec.format(src == b1 ? state.a_minimum : src == b2 ? state.frequency_minimum : state.w_minimum));
			textmax = new TextField(dec.format(src == b1 ? state.a_maximum : src == b2 ? state.frequency_maximum : state.w_maximum));
			bok = new Button("OK");
			bcancel = new Button("Cancel");
			Label labmin = new Label("Minimum", Label.RIGHT);
			Label labmax = new Label("Maximum", Label.RIGHT);
			// A new modal dialog is built on each press. setVisible(true) on a modal AWT dialog
			// blocks here until the dialog is disposed, while OK and Cancel presses still arrive
			// in this same method.
			rangeDialog = new Dialog((Frame) null, (src == b1 ? "h range [mm]" : src == b2 ? "f range [Hz]" : "w range [mm]"), true);
			Panel p = new Panel(null);
			p.setPreferredSize(new Dimension(230, 100));
			p.setFont(labfont);
			p.add(labmin);
			labmin.setBounds(10, 10, 70, 20);
			p.add(textmin);
			textmin.setBounds(90, 10, 120, 22);
			p.add(labmax);
			labmax.setBounds(10, 40, 70, 20);
			p.add(textmax);
			textmax.setBounds(90, 40, 120, 22);
			p.add(bok);
			bok.setBounds(30, 72, 80, 22);
			p.add(bcancel);
			bcancel.setBounds(120, 72, 80, 22);
			bok.addActionListener(this);
			bcancel.addActionListener(this);
			rangeDialog.add(p);
			rangeDialog.pack();
			rangeDialog.setLocationRelativeTo(this);
			rangeDialog.setVisible(true);
		}

		// Both limits must parse; an exception from either one leaves all limits and the dialog
		// unchanged.
		if (src == bok) {
			try {
				double min = Double.valueOf(textmin.getText()).doubleValue();
				double max = Double.valueOf(textmax.getText()).doubleValue();
				// The slider mapping divides by max-min, so a minimum not below the maximum, like
				// unparsable text, leaves the range as it was and the dialog open.
				if (min < max) {
					if (brange == b1) {
						state.a_minimum = min;
						state.a_maximum = max;
					} else if (brange == b2) {
						state.frequency_minimum = min;
						state.frequency_maximum = max;
					} else {
						state.w_minimum = min;
						state.w_maximum = max;
					}
					rangeDialog.dispose();
					// The Update path below brings each value inside its range, rewriting its
					// field, re-places each slider and recomputes.
					src = bupdate;
				}
			} catch (NumberFormatException e) {
			}
		} else if (src == bcancel) {
			rangeDialog.dispose();
		}

		// Fields are read in a fixed order: h, permittivity, epsilon_r0, frequency, w. ignition
		// then runs once, so the recompute sees all new values together.
		if (src == bupdate) {

            // While IsMilsOn is set, h and w are neither read from their fields nor clamped, and
            // their state values stay as they are.
            if (!state.IsMilsOn) {
                try {
                    // In-range input is stored and the slider is synced. Out-of-range input is
                    // clamped to the nearer limit, and the text is rewritten to that limit.
                    // Unparsable text leaves the value and slider as they were and rewrites the
                    // text to that value.
                    // "NaN" fails every comparison, so the value stays as it was.
                    if (Double.valueOf(text1.getText()).doubleValue() <= state.a_maximum
                            && Double.valueOf(text1.getText()).doubleValue() >= state.a_minimum) {
                        state.a = Double.valueOf(text1.getText()).doubleValue();
                        // The cast truncates, so a value 0.99995 of the way along the range gives
                        // position 9999, not 10000.
                        slider1.setValue((int) (ScrollMax * (state.a - state.a_minimum) / (state.a_maximum - state.a_minimum)));
                    } else if (Double.valueOf(text1.getText()).doubleValue() > state.a_maximum) {
                        state.a = state.a_maximum;
                        text1.setText(dec1.format(state.a_maximum));
                        slider1.setValue(ScrollMax);
                    } else if (Double.valueOf(text1.getText()).doubleValue() < state.a_minimum) {
                        state.a = state.a_minimum;
                        text1.setText(dec1.format(state.a_minimum));
                        slider1.setValue(0);
                    }
                } catch (NumberFormatException e) {
                    text1.setText(dec1.format(state.a));
                }
            }

            try {
                // Relative permittivity below 1, including "NaN", is raised to 1 and written back.
                // Unparsable text sets it to 1 too.
                if (Double.valueOf(text3.getText()).doubleValue() >= 1) {
                    state.epsilon_r = Double.valueOf(text3.getText()).doubleValue();
                } else {
                    state.epsilon_r = 1;
                    text3.setText(dec1.format(state.epsilon_r));
                }
            } catch (NumberFormatException e) {
                state.epsilon_r = 1;
                text3.setText(dec1.format(state.epsilon_r));
            }

            // epsilon_r0 comes from text2 with the same floor of 1. Unparsable text sets it to 1
            // but leaves the text as typed.
            try {
                if (Double.valueOf(text2.getText()).doubleValue() >= 1) {
                    state.epsilon_r0 = Double.valueOf(text2.getText()).doubleValue();
                } else {
                    state.epsilon_r0 = 1;
                    text2.setText(dec1.format(state.epsilon_r0));
                }
            } catch (NumberFormatException e) {
                state.epsilon_r0 = 1;
            }

            try {
                // Frequency follows the same clamp-and-sync rules as h, written with dec2, and is
                // read whatever IsMilsOn is. With limits 1E9 to 1E10, an entry of 2E10 becomes
                // 1E10 and the slider goes to ScrollMax.
                if (Double.valueOf(text4.getText()).doubleValue() <= state.frequency_maximum
                        && Double.valueOf(text4.getText()).doubleValue() >= state.frequency_minimum) {
                    state.frequency = Double.valueOf(text4.getText()).doubleValue();
                    slider2.setValue((int) (ScrollMax * (state.frequency - state.frequency_minimum) / (state.frequency_maximum - state.frequency_minimum)));
                } else if (Double.valueOf(text4.getText()).doubleValue() > state.frequency_maximum) {
                    state.frequency = state.frequency_maximum;
                    text4.setText(dec2.format(state.frequency_maximum));
                    slider2.setValue(ScrollMax);
                } else if (Double.valueOf(text4.getText()).doubleValue() < state.frequency_minimum) {
                    state.frequency = state.frequency_minimum;
                    text4.setText(dec2.format(state.frequency_minimum));
                    slider2.setValue(0);
                }
            } catch (NumberFormatException e) {
                text4.setText(dec2.format(state.frequency));
            }

            if (!state.IsMilsOn) {
                try {
                    // Strip width w follows the same rules as h, using slider3 and its own limits.
                    if (Double.valueOf(text6.getText()).doubleValue() <= state.w_maximum
                            && Double.valueOf(text6.getText()).doubleValue() >= state.w_minimum) {
                        state.w = Double.valueOf(text6.getText()).doubleValue();
                        slider3.setValue((int) (ScrollMax * (state.w - state.w_minimum) / (state.w_maximum - state.w_minimum)));
                    } else if (Double.valueOf(text6.getText()).doubleValue() > state.w_maximum) {
                        state.w = state.w_maximum;
                        text6.setText(dec1.format(state.w_maximum));
                        slider3.setValue(ScrollMax);
                    } else if (Double.valueOf(text6.getText()).doubleValue() < state.w_minimum) {
                        state.w = state.w_minimum;
                        text6.setText(dec1.format(state.w_minimum));
                        slider3.setValue(0);
                    }
                } catch (NumberFormatException e) {
                    text6.setText(dec1.format(state.w));
                }
            }

            // The recompute runs even when a field was rejected or nothing changed.
            state.ignition();

		}
	}

	/**
	 * Turns a slider position back into its value by the inverse linear map and rewrites the
	 * matching field. Any typed text that was never applied is replaced by the slider's value, and
	 * the recompute runs after each event.
	 */
	public void adjustmentValueChanged(AdjustmentEvent evt) {
		Object obj = evt.getSource();

        if (obj == slider2) {
            // At the top position the value is set to the exact maximum rather than computed, so
            // it cannot come out a rounding step short.
            if (slider2.getValue() >= ScrollMax) {
                state.frequency = state.frequency_maximum;
                slider2.setValue((int) (ScrollMax * (state.frequency - state.frequency_minimum) / (state.frequency_maximum - state.frequency_minimum)));
            } else {
                // For example, limits 1E9 to 3E9 and position 5000 give 1E9 + 2E9*5000/10000 =
                // 2E9.
                state.frequency = state.frequency_minimum + (state.frequency_maximum - state.frequency_minimum) * slider2.getValue() / ScrollMax;
            }
            text4.setText(dec2.format(state.frequency));
            state.ignition();
        } else if (obj == slider1) {
            // While IsMilsOn is set, moving slider1 changes neither h, its field nor the result;
            // slider3 below behaves the same way.
            if (!state.IsMilsOn) {
                if (slider1.getValue() >= ScrollMax) {
                    state.a = state.a_maximum;
                    slider1.setValue((int) (ScrollMax * (state.a - state.a_minimum) / (state.a_maximum - state.a_minimum)));
                } else {
                    state.a = state.a_minimum + (state.a_maximum - state.a_minimum) * slider1.getValue() / ScrollMax;
                }
                text1.setText(dec1.format(state.a));
                state.ignition();
            }
        } else if (obj == slider3) {
            if (!state.IsMilsOn) {
                if (slider3.getValue() >= ScrollMax) {
                    state.w = state.w_maximum;
                    slider3.setValue((int) (ScrollMax * (state.w - state.w_minimum) / (state.w_maximum - state.w_minimum)));
                } else {
                    state.w = state.w_minimum + (state.w_maximum - state.w_minimum) * slider3.getValue() / ScrollMax;
                }
                text6.setText(dec1.format(state.w));
                state.ignition();
            }
        }
        
	}


}
