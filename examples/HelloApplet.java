import java.applet.Applet;
import java.awt.Button;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A short applet for the applet viewer: it shows the text of its "greeting"
 * parameter, and the text typed in its field once Show is pressed.
 */
public class HelloApplet extends Applet implements ActionListener {

	/** the text painted */
	String message;

	TextField field;

	public void init() {
		message = getParameter("greeting");
		if (message == null) message = "Hello";
		field = new TextField(message, 20);
		add(field);
		Button button = new Button("Show");
		button.addActionListener(this);
		add(button);
	}

	public void paint(Graphics g) {
		g.drawString(message, 10, 60);
	}

	public void actionPerformed(ActionEvent e) {
		message = field.getText();
		showStatus("Showing " + message);
		repaint();
	}

	public String getAppletInfo() {
		return "HelloApplet: shows a greeting and the text typed in its field.";
	}

	public String[][] getParameterInfo() {
		return new String[][] {
			{"greeting", "string", "the text shown first"}
		};
	}
}
