import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The start: one null-layout panel holding the input and output panels, the 3D picture of the
 * line, the Z0 and epsilon_eff graphs and the hidden instructions panel, shown in a Frame.
 */
public class NewGuide extends Panel implements ActionListener {

    public NewGuide_State state;
    public NewGuideInputPanel inputPanel;
    public NewGuideOutputPanel outputPanel;
    public NewGuideCanvas guideCanvas;
    public GraphCanvas graphZ0, graphEpsilon;
    public Instructions instructions;

    public NewGuide() {
        setLayout(null);
        setPreferredSize(new Dimension(900, 510));
        state = new NewGuide_State();
        // The canvases derive their fonts from these statics on their first paint.
        NewGuideCanvas.labfont = state.sanSerifFont;
        NewGuideCanvas.symbolfont = state.serifFont;
        GraphCanvas.font1 = state.sanSerifFont;
        GraphCanvas.font2 = state.serifFont.deriveFont(14f);

        // Added first so that AWT draws it on top of the views it covers.
        instructions = new Instructions(state);
        add(instructions);
        instructions.setBounds(150, 110, 600, 340);
        instructions.setVisible(false);

        inputPanel = new NewGuideInputPanel(state);
        add(inputPanel);
        inputPanel.setBounds(0, 0, 300, 290);

        guideCanvas = new NewGuideCanvas();
        add(guideCanvas);
        guideCanvas.setBounds(300, 0, 300, 290);

        outputPanel = new NewGuideOutputPanel(state);
        add(outputPanel);
        outputPanel.setBounds(600, 0, 300, 290);

        graphZ0 = new GraphCanvas();
        graphZ0.setTitle("Characteristic impedance vs. substrate height");
        graphZ0.setXLabel("h [mm]");
        graphZ0.plotRefPoint(true);
        add(graphZ0);
        graphZ0.setBounds(0, 290, 450, 220);

        graphEpsilon = new GraphCanvas();
        graphEpsilon.setIsEpsilon(true);
        graphEpsilon.setTitle("Effective permittivity vs. substrate height");
        graphEpsilon.setXLabel("h [mm]");
        graphEpsilon.plotRefPoint(true);
        add(graphEpsilon);
        graphEpsilon.setBounds(450, 290, 450, 220);

        inputPanel.binstr.addActionListener(this);
        instructions.bclose.addActionListener(this);

        state.guideCanvas = guideCanvas;
        state.graphZ0 = graphZ0;
        state.graphEpsilon = graphEpsilon;
        state.outputPanel = outputPanel;
        state.ignition();
    }

    /**
     * The Instructions button shows the instructions panel; its CLOSE button hides it.
     */
    public void actionPerformed(ActionEvent evt) {
        instructions.setVisible(evt.getSource() == inputPanel.binstr);
    }

    public static void main(String[] args) {
        Frame frame = new Frame("Microstrip Line Calculator");
        frame.add(new NewGuide());
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.setVisible(true);
    }
}
