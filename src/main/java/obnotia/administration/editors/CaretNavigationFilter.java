package obnotia.administration.editors;

import javax.swing.text.Caret;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

class CaretNavigationFilter extends NavigationFilter.FilterBypass {

	private final CaretHandler caret;

	private CaretNavigationFilter(CaretHandler caret) {
		this.caret= caret;
	}

	/**
	 * Returns the caret that will be affected by the bypass operation.
	 */
	public Caret getCaret() {
		return caret;
	}

	/**
	 * Sets the dot of the caret, bypassing the NavigationFilter at the front of
	 * the filter stack.
	 *
	 * @param dot the new dot >= 0
	 * @param bias the bias for the dot
	 * @see javax.swing.text.Caret#setDot(int,javax.swing.text.Position.Bias)
	 */
	public void setDot(int dot, Position.Bias bias) {
		caret.setDotTo(dot, bias);
	}

	/**
	 * Moves the dot of the caret, bypassing the NavigationFilter at the front
	 * of the filter stack.
	 *
	 * @param dot the new dot >= 0
	 * @param bias the bias for the dot
	 * @see javax.swing.text.Caret#moveDot
	 */
	public void moveDot(int dot, Position.Bias bias) {
		caret.moveDotTo(dot, bias);
	}

}
