/*
 * Renders a list of page previews, each cell a button showing its page image under a titled border
 * numbered from 1. As a selection listener, it draws the selected page of the PrintableDocument at
 * zoom 1 into an image. It then puts that image on imageLabel and calls finishPreview. imageLabel
 * is assigned outside the constructor and must be set before the selection changes.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import obnotia.administration.printing.PrintableDocument;

class PagePreviewRenderer extends JButton implements ListCellRenderer, ListSelectionListener {
    JLabel imageLabel;
    private final PrintableDocument document;
    private final HTMLEditor editor;

    PagePreviewRenderer(HTMLEditor editor, PrintableDocument document) {
        this.editor = editor;
        this.document = document;
    }

    public void valueChanged(ListSelectionEvent e) {
        int flag = ControlFlags.branchFlag;
        Object source = e;
        if (flag == 0) {
            // Intermediate events during a drag are skipped, so a page is rendered once per
            // completed selection.
            if (e.getValueIsAdjusting()) {
                return;
            }
            source = e.getSource();
        }
        JList list = (JList) source;
        // With no selection the index is -1, so the loop never runs and no icon is set.
        // finishPreview is still called.
        int selectedIndex = list.getSelectedIndex();
        list.getSelectedValue();
        int i = 0;
        double zoom = 1.0D;
        // PageFormat sizes are in points, so at zoom 1 a 612x792-point page gives a 612x792-pixel
        // image.
        int width = (int) (document.getPageFormat().getWidth() * zoom);
        int height = (int) (document.getPageFormat().getHeight() * zoom);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        AffineTransform scale = AffineTransform.getScaleInstance(zoom, zoom);
        Graphics g = image.getGraphics();
        ((Graphics2D) g).setTransform(scale);
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        // Every page up to the selected one is printed into the same image
        while (i <= selectedIndex) {
            // Each pass takes a fresh Graphics and refills white, so only the last printed page
            // stays in the image. For example, selecting index 2 prints pages 0, 1 and 2 and keeps
            // page 2.
            Graphics pageGraphics = image.getGraphics();
            AffineTransform pageScale = AffineTransform.getScaleInstance(zoom, zoom);
            ((Graphics2D) pageGraphics).setTransform(pageScale);
            pageGraphics.setColor(Color.white);
            pageGraphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            document.print(pageGraphics, document.getPageFormat(), i);
            // A nonzero branchFlag returns after page 0, without setting the icon or calling
            // finishPreview.
            if (flag != 0) {
                return;
            }
            if (i == selectedIndex) {
                imageLabel.setIcon(new ImageIcon(image));
                imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
                break;
            }
            i++;
        }
        document.finishPreview();
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        int flag = ControlFlags.branchFlag;
        // A new renderer is built for every cell, so no component is shared between cells.
        PagePreviewRenderer renderer = new PagePreviewRenderer(editor, document);
        renderer.setBorder(new TitledBorder(new LineBorder(Color.gray, 1, true),
                new StringBuffer().append(editor.getTranslatedString(decode(""))).append(index + 1).toString(),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
        if (flag == 0) {
            // With the content area unfilled, only a selected cell paints a background, which uses
            // the list's selection colour.
            renderer.setContentAreaFilled(false);
            if (isSelected) {
                renderer.setOpaque(true);
                renderer.setBackground(list.getSelectionBackground());
            } else {
                renderer.setOpaque(false);
            }
        } else {
            renderer.setOpaque(false);
        }
        // The list value must be a BufferedImage, or the cast throws ClassCastException.
        renderer.setIcon(new ImageIcon((BufferedImage) value));
        return renderer;
    }

	/**
	 * XOR with keys cycling by index mod 5 (48, 58, 114, 42, 116). For example, index 3 gives key
	 * 42. Applying it twice restores the input.
	 */
	private static String decode(String string) {
		char[] charArray = string.toCharArray();
		int length = charArray.length;
		int i = 0;
		while (i < length) {
			charArray[i] = (char) (charArray[i] ^ (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ?
					(i % 5 != 3 ? 116 : 42) : 114) : 58) : 48));
			i++;
		}
		return new String(charArray);
	}

}
