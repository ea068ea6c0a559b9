/*
 * Shows a single Open button in an applet and creates an XMLConversion when it is pressed, using
 * the AWT 1.0 action callback rather than listeners.
 */
package oracle.xdo.rdfparser;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Panel;

public class localfile extends Applet {
    
    public localfile() {
        
        Panel p = new Panel();
        Font f;
        
        String osname = System.getProperty("os.name", "");
        
        // Non-Windows systems get bold Arial at 10 points and Windows gets bold Verdana at 12; a
        // missing os.name falls back to an empty string and counts as non-Windows.
        if (!osname.startsWith("Windows")) {
            
            f = new Font("Arial", Font.BOLD, 10);
        }
        else {

            f = new Font("Verdana", Font.BOLD, 12);
        }
        
        p.setFont(f);
        p.add(new Button("Open"));
        p.setBackground(new Color(255, 255, 255));
        add("North", p);
    }
    
    public boolean action(Event evt, Object arg) {

        // Under the AWT 1.0 event model, arg is the button's label; returning true marks the event
        // handled, while false lets it pass on to the parent.
        if (arg.equals("Open")) {
            
            XMLConversion xmlc = new XMLConversion();
            return true;
        } else
        return false;
    }
    
}
