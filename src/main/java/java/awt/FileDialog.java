package java.awt;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * A modal file chooser: the platform's file dialog, opened by SWT on the display thread. show
 * returns once the user has chosen a file or cancelled; getFile is then null after a cancel.
 */
public class FileDialog extends Dialog {

	static final long serialVersionUID = 5035145889651310422L;
	public static final int LOAD = 0;
	public static final int SAVE = 1;
	int mode;
	String file;
	String dir;

	public FileDialog(Frame parent) {
		this(parent, "", LOAD);
	}

	public FileDialog(Frame parent, String title, int mode) {
		super(parent, title, true);
		this.mode = mode;
	}

	String classNonlocalizedName() {
		return "filedlg";
	}

	/**
	 * Ends with a separator, so the file name can be appended directly.
	 */
	public String getDirectory() {
		return dir;
	}

	public String getFile() {
		return file;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Showing runs the native dialog, parented on this dialog's hidden shell, and waits for it:
	 * syncExec does not return before the user closes it.
	 */
	public void setVisible(boolean visible) {
		if (!visible) return;
		if (widget == null) addNotify();
		syncExec(new Runnable() {
			public void run() {
				_open();
			}
		});
	}

	void _open() {
		org.eclipse.swt.widgets.FileDialog dialog = new org.eclipse.swt.widgets.FileDialog(
				(Shell) widget, mode == SAVE ? SWT.SAVE : SWT.OPEN);
		dialog.setText(title);
		if (file != null) dialog.setFileName(file);
		if (dir != null) dialog.setFilterPath(dir);
		if (dialog.open() == null) {
			file = null;
			return;
		}
		file = dialog.getFileName();
		dir = dialog.getFilterPath() + File.separator;
	}
}
