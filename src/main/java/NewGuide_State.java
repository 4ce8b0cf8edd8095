import java.awt.Font;

/**
 * The model that every view reads: the inputs of the microstrip line, the slider ranges and the
 * quasi-static results. Lengths are in mm unless a name says otherwise. ignition() recomputes the
 * results and refreshes the views that NewGuide hands it. Plain double arithmetic is kept, so w =
 * 0, h = 0 and epsilon_r = 1 reach the views as infinity, 0 or NaN.
 */
public class NewGuide_State {

    private static final double c = 3.0e8;
    private static final double mu0 = 4.0*Math.PI*1.0e-7;
    private static final double sigma = 5.8E+07; // (S/m) Cu, the metal conductivity

    public Font ttfFont = new Font("SansSerif", Font.PLAIN, 12);
    public Font sanSerifFont = new Font("SansSerif", Font.PLAIN, 12);
    public Font serifFont = new Font("Serif", Font.PLAIN, 12);

    // inputs: strip width w, substrate height a and strip thickness b in mm, frequency in Hz
    public double w = 0.6;
    public double a = 0.635;
    public double b = 0.005;
    public double epsilon_r = 9.8;
    public double epsilon_r0 = 1.0;
    public double frequency = 1.0E+9;
    public double loss_tangent = 1.0E-4;
    public boolean IsMilsOn = false;

    // slider ranges
    public double w_minimum = 0.0, w_maximum = 5.0;
    public double a_minimum = 0.0, a_maximum = 2.0;
    public double frequency_minimum = 1.0E+6, frequency_maximum = 20.0E+9;

    // results: wavelength and skin depth in m, maximum_h in mm, attenuation in dB/m
    public double Z0_0, epsilon_eff, phase_velocity0, guide_wavelength0;
    public double frequency_c, frequency_surf, maximum_h;
    public double skin_depth, Resistance, alpha_d, alpha_c;

    // the views that ignition refreshes
    public NewGuideCanvas guideCanvas;
    public GraphCanvas graphZ0, graphEpsilon;
    public NewGuideOutputPanel outputPanel;

    /**
     * Filling factor q = (epsilon_eff - 1)/(epsilon_r - 1) at u = w/h.
     */
    private static double filling(double u) {
        return (1 + 1/Math.sqrt(1 + 12/u))/2;
    }

    /**
     * Characteristic impedance at u = w/h, in two branches split at u = 1.
     */
    private static double impedance(double u, double eeff) {
        if (u <= 1)
            return 60/Math.sqrt(eeff)*Math.log(8/u + u/4);
        return 120*Math.PI/(Math.sqrt(eeff)*(u + 1.393 + 0.667*Math.log(u + 1.444)));
    }

    public void ignition() {
        double q = filling(w/a);
        epsilon_eff = 1 + (epsilon_r - 1)*q;
        Z0_0 = impedance(w/a, epsilon_eff);
        phase_velocity0 = c/Math.sqrt(epsilon_eff);
        guide_wavelength0 = phase_velocity0/frequency;
        frequency_c = 0.3e9*Math.sqrt(Z0_0/(a/10*Math.sqrt(epsilon_r - 1)));
        // f_TM * h, in Hz m
        double surf = c*Math.atan(epsilon_r)/(Math.sqrt(2)*Math.PI*Math.sqrt(epsilon_r - 1));
        frequency_surf = surf/(a*1.0e-3);
        maximum_h = surf/frequency*1.0e3;
        skin_depth = 1/Math.sqrt(Math.PI*frequency*mu0*sigma);
        Resistance = 1/(sigma*skin_depth);
        alpha_d = 8.686*(2*Math.PI*frequency/c)*epsilon_r*q*loss_tangent/(2*Math.sqrt(epsilon_eff));
        alpha_c = 8.686*Resistance/(Z0_0*w*1.0e-3);

        guideCanvas.setFrequency(frequency);
        guideCanvas.setEpsilon(epsilon_r);
        guideCanvas.setHeight(a);
        guideCanvas.setHeightMax(a_maximum);
        guideCanvas.setThick(b);
        guideCanvas.setStripmax(w_maximum);
        guideCanvas.setStrip(w);

        // Both graphs run over the h slider's range at the present w and epsilon_r.
        double[] h = new double[1001], z0 = new double[h.length], eeff = new double[h.length];
        for (int i=0; i<h.length; i++) {
            h[i] = a_minimum + (a_maximum - a_minimum)*i/(h.length - 1);
            eeff[i] = 1 + (epsilon_r - 1)*filling(w/h[i]);
            z0[i] = impedance(w/h[i], eeff[i]);
        }
        plot(graphZ0, h, z0);
        plot(graphEpsilon, h, eeff);

        outputPanel.canvasA.repaint();
        outputPanel.canvasB.repaint();
    }

    private void plot(GraphCanvas graph, double[] h, double[] y) {
        graph.setStripWidth(w);
        graph.setRefPoint(a);
        graph.plot(h, y);
    }
}
