/*
 * A button whose maximum size is its preferred size, so layouts that honor maximum sizes cannot
 * stretch it.
 */
package obnotia.administration.editors;

import java.awt.Dimension;

import javax.swing.JButton;

class PreferredSizeButton extends JButton {

  private final FormFieldView formFieldView;

  PreferredSizeButton(FormFieldView formFieldView, String argName) {
    super(argName);

    this.formFieldView = formFieldView;
  }

  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

}
