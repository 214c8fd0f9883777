/*
 * Filters and rewrites CSS attributes as a Swing StyleSheet adds them to an attribute set, before
 * the standard conversion runs. addCSSAttribute is one long chain of key-specific checks:
 * shorthand margin, padding, list-style and background values are split into per-side or extra
 * keys, and some values are stored raw or dropped. Many checks are gated on the static
 * EditorUtils.mode being 0, and most end with a return, so the order of the checks decides which
 * branch handles a value. The size helpers and both getPointSize methods map between point sizes
 * and the static fontSizes table. decryptString produces every comparison string the checks use.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.StyleSheet;

/**
 * Relative background urls are resolved against baseUrl when it is set, and against getBase()
 * otherwise.
 */
public class HtmlStyleSheet extends StyleSheet {

	/**
	 * Starts null, so url resolution falls back to the StyleSheet's own base until this is set.
	 */
	URL baseUrl = null;
	/**
	 * Ascending point sizes that both getPointSize methods index from 1, so size 1 gives 8, size 3
	 * gives 12 and size 7 gives 36; the array is static and shared by every instance.
	 */
	static int fontSizes[] = {8, 10, 12, 14, 18, 24, 36};

	String toHexColor(Color color) {
		// getRGB includes alpha in the top byte, so an opaque colour gives eight hex digits, e.g.
		// opaque red 0xffff0000 gives "ffff0000"; in mode 0 the two alpha digits are cut, leaving
		// "ff0000", while a colour whose alpha is below 0x10 yields fewer digits and keeps them
		// all.
		String result = Integer.toHexString(color.getRGB());

		if (EditorUtils.mode == 0) {
			if (result.length() == 8) {
				result = result.substring(2);
			}

			result = "" + result;
		}

		return result;
	}

	/**
	 * Calls the StyleSheet implementation directly and skips every rewrite in the override below,
	 * for callers that need a value converted without the filtering.
	 */
	public void addRawCssAttribute(MutableAttributeSet attr, CSS.Attribute key, String value) {
		super.addCSSAttribute(attr, key, value);
	}

	/**
	 * The checks run in a fixed order and the first matching branch usually returns, so moving a
	 * block changes which keys reach the superclass; values stored with attr.addAttribute keep
	 * their text as written, while super.addCSSAttribute converts them. Many checks call methods
	 * on value before the try block, so a null value there throws out of this method; after the
	 * try opens, any Throwable only drops the attribute.
	 */
	public void addCSSAttribute(MutableAttributeSet attr, CSS.Attribute key, String value) {
		if (EditorUtils.mode == 0) {
			// When the editor text and the lowercased key name match these prefixes, the value is
			// stored under the CSS key itself without conversion, ahead of every other rule.
			if ((HTMLEditor.editorText.startsWith(decryptString("")) && HTMLEditor.editorText.startsWith(decryptString("")) && HTMLEditor.editorText.startsWith("")
					&& (key != null && key.toString().toLowerCase().startsWith(decryptString("")))) && EditorUtils.mode == 0) {
				attr.addAttribute(key, value);
				return;
			}
		}

		// In mode 0 a font, font-size or font-family value containing this string is discarded,
		// not stored under any key.
		if ((key == CSS.Attribute.FONT || key == CSS.Attribute.FONT_SIZE || key == CSS.Attribute.FONT_FAMILY) && EditorUtils.mode == 0) {
			if (value.indexOf(decryptString("")) != -1) {
				return;
			}
		}

		// A text-align value equal to this keyword, ignoring case, is discarded in mode 0.
		if ((key == CSS.Attribute.TEXT_ALIGN && value != null && value.equalsIgnoreCase(decryptString(""))) && EditorUtils.mode == 0) {
			return;
		}

		// In mode 0 this block handles the per-side padding and margin keys, width, height, the
		// margin shorthand and background before any general rule.
		if (EditorUtils.mode == 0) {
			// Each per-side key is stored twice, under its StyleValue and ExtraStyleValue keys,
			// and always returns; if the value contains the marker, a third copy with the marker
			// removed goes under a string key. The other seven side branches below follow the same
			// steps.
			if (key == CSS.Attribute.PADDING_RIGHT) {
				attr.addAttribute(StyleValue.paddingRight, value);
				attr.addAttribute(ExtraStyleValue.paddingRight, value);

				if (value.indexOf(decryptString("")) == -1) {
					return;
				}

				attr.addAttribute(decryptString(""), EditorUtils.replaceText(value, decryptString(""), ""));
				return;
			}

			// Only an unparseable width (-1 from parseFloatValue) is kept here; a parseable one
			// leaves this branch and reaches the width rule further down, which hands it to the
			// superclass.
			if (key == CSS.Attribute.WIDTH) {
				float val = EditorUtils.parseFloatValue(value);

				if (EditorUtils.mode != 0) {
					return;
				}

				// values that cannot be parsed are kept as they are
				if (val == -1 || EditorUtils.mode != 0) {
					attr.addAttribute(StyleValue.width, value);
					return;
				}
			}

			// As with width, a parseable height falls through to the later height rule, which
			// calls the superclass and may add a copy of the parsed number.
			if (key == CSS.Attribute.HEIGHT) {
				float val = EditorUtils.parseFloatValue(value);

				if (EditorUtils.mode != 0) {
					return;
				}

				if (val == -1 || EditorUtils.mode != 0) {
					attr.addAttribute(StyleValue.height, value);
					return;
				}
			}

			if (key == CSS.Attribute.PADDING_LEFT) {
				attr.addAttribute(StyleValue.paddingLeft, value);
				attr.addAttribute(ExtraStyleValue.paddingLeft, value);

				if (value.indexOf(decryptString("")) == -1) {
					return;
				}

				attr.addAttribute(decryptString(""), EditorUtils.replaceText(value, decryptString(""), ""));
				return;
			}

			if (key == CSS.Attribute.PADDING_TOP) {
				attr.addAttribute(StyleValue.paddingTop, value);
				attr.addAttribute(ExtraStyleValue.paddingTop, value);

				if (value.indexOf(decryptString("")) == -1) {
					return;
				}

				attr.addAttribute(decryptString(""), EditorUtils.replaceText(value, decryptString(""), ""));
				return;
			}

			if (key == CSS.Attribute.PADDING_BOTTOM) {
				attr.addAttribute(StyleValue.paddingBottom, value);
				attr.addAttribute(ExtraStyleValue.paddingBottom, value);

				if (value.indexOf(decryptString("")) == -1) {
					return;
				}

				attr.addAttribute(decryptString(""), EditorUtils.replaceText(value, decryptString(""), ""));
				return;
			}

			if (key == CSS.Attribute.MARGIN_RIGHT) {
				attr.addAttribute(StyleValue.marginRight, value);
				attr.addAttribute(ExtraStyleValue.marginRight, value);

				if (value.indexOf(decryptString("")) == -1) {
					return;
				}

				attr.addAttribute(decryptString(""), EditorUtils.replaceText(value, decryptString(""), ""));
				return;
			}

			if (key == CSS.Attribute.MARGIN_LEFT) {
				attr.addAttribute(StyleValue.marginLeft, value);
				attr.addAttribute(ExtraStyleValue.marginLeft, value);

				if (value.indexOf(decryptString("")) == -1) {
					return;
				}

				attr.addAttribute(decryptString(""), EditorUtils.replaceText(value, decryptString(""), ""));
				return;
			}

			if (key == CSS.Attribute.MARGIN_TOP) {
				attr.addAttribute(StyleValue.marginTop, value);
				attr.addAttribute(ExtraStyleValue.marginTop, value);

				if (value.indexOf(decryptString("")) == -1) {
					return;
				}

				attr.addAttribute(decryptString(""), EditorUtils.replaceText(value, decryptString(""), ""));
				return;
			}

			if (key == CSS.Attribute.MARGIN_BOTTOM) {
				attr.addAttribute(StyleValue.marginBottom, value);
				attr.addAttribute(ExtraStyleValue.marginBottom, value);

				if (value.indexOf(decryptString("")) == -1) {
					return;
				}

				attr.addAttribute(decryptString(""), EditorUtils.replaceText(value, decryptString(""), ""));
				return;
			}

			// The whole trimmed shorthand is kept under StyleValue.margin, then each side gets its
			// own ExtraStyleValue entry by the CSS one-to-four rule, e.g. "1px 2px 3px" sets top
			// 1px, right and left 2px, bottom 3px. A value with no tokens left after the marker is
			// removed sets no sides.
			if (key == CSS.Attribute.MARGIN) {
				value = value.trim();
				attr.addAttribute(StyleValue.margin, value);

				boolean hasMarker = false;

				if (value.indexOf(decryptString("")) != -1) {
					hasMarker = true;
					value = EditorUtils.replaceText(value, decryptString(""), "");
				}

				// parse the 'margin' string: "<size> <size> <size> <size> ?"

				// extract from the 'margin' css attribute:
				StringTokenizer st = new StringTokenizer(value, " ");
				ExtraStyleValue values[] = {ExtraStyleValue.marginTop, ExtraStyleValue.marginRight, ExtraStyleValue.marginBottom, ExtraStyleValue.marginLeft};
				int count = 0;
				// More than four tokens count as four: the loop then assigns the first four to
				// top, right, bottom and left and stops when count reaches 4, ignoring the rest.
				int tokens = st.countTokens();

				if (EditorUtils.mode == 0) {
					if (tokens > 4) {
						tokens = 4;
					}
				}

				// With four tokens each pass assigns one side and advances count; with one, two or
				// three tokens the first pass reads the remaining tokens itself through nextToken
				// and returns, so the loop never runs a second time.
				while (st.hasMoreTokens() && count < values.length) {
					String val = st.nextToken();

					if (tokens == 4) {
						attr.addAttribute(values[count], val);

						if (hasMarker) {
							// The marker copy's key is the side key's text in lower case plus a
							// suffix string, so each side gets its own marker key.
							attr.addAttribute(values[count].toString().toLowerCase() + decryptString(""), val);
						}

						count++;
					} else if (tokens == 2) {
						// first value for top and bottom, second for right and left
						attr.addAttribute(values[0], val);

						if (hasMarker) {
							attr.addAttribute(values[0].toString().toLowerCase() + decryptString(""), val);
						}

						attr.addAttribute(values[2], val);

						if (hasMarker) {
							attr.addAttribute(values[2].toString().toLowerCase() + decryptString(""), val);
						}

						// Safe to call because this branch runs only when countTokens reported
						// exactly two tokens.
						val = st.nextToken();
						attr.addAttribute(values[1], val);

						if (hasMarker) {
							attr.addAttribute(values[1].toString().toLowerCase() + decryptString(""), val);
						}

						attr.addAttribute(values[3], val);

						if (!hasMarker) {
							return;
						}

						attr.addAttribute(values[3].toString().toLowerCase() + decryptString(""), val);
						return;
					} else if (tokens == 1) {
						// need to set every one the same
						attr.addAttribute(values[0], val);

						if (hasMarker) {
							attr.addAttribute(values[0].toString().toLowerCase() + decryptString(""), val);
						}

						attr.addAttribute(values[1], val);

						if (hasMarker) {
							attr.addAttribute(values[1].toString().toLowerCase() + decryptString(""), val);
						}

						attr.addAttribute(values[2], val);

						if (hasMarker) {
							attr.addAttribute(values[2].toString().toLowerCase() + decryptString(""), val);
						}

						attr.addAttribute(values[3], val);

						if (!hasMarker) {
							return;
						}

						attr.addAttribute(values[3].toString().toLowerCase() + decryptString(""), val);
						return;
					} else if (tokens == 3) {
						// top, then right and left, then bottom
						attr.addAttribute(values[0], val);

						if (hasMarker) {
							attr.addAttribute(values[0].toString().toLowerCase() + decryptString(""), val);
						}

						val = st.nextToken();
						attr.addAttribute(values[1], val);

						if (hasMarker) {
							attr.addAttribute(values[1].toString().toLowerCase() + decryptString(""), val);
						}

						attr.addAttribute(values[3], val);

						if (hasMarker) {
							attr.addAttribute(values[3].toString().toLowerCase() + decryptString(""), val);
						}

						val = st.nextToken();
						attr.addAttribute(values[2], val);

						if (!hasMarker) {
							return;
						}

						attr.addAttribute(values[2].toString().toLowerCase() + decryptString(""), val);
						return;
					}

					if (EditorUtils.mode != 0) {
						return;
					}
				}

				// In mode 0 a margin shorthand always ends here and never reaches the superclass.
				return;
			}

			// The original text is stored under the CSS key itself without conversion, and the
			// ExtraStyleValue.background copy gets the url resolved against baseUrl or getBase();
			// a url starting with the tested prefix is left as it is.
			if (key == CSS.Attribute.BACKGROUND) {
				String originalValue = value;

				if (value.indexOf(decryptString("")) != -1) {
					String val = EditorUtils.normalizeUrl(value);

					if (EditorUtils.mode != 0) {
						return;
					}

					if (!val.startsWith(decryptString(""))) {
						try {
							URL url;

							if (baseUrl != null) {
								url = new URL(baseUrl, val);
							} else {
								url = new URL(getBase(), val);
							}

							// The value is rebuilt around the resolved url: the text up to four
							// characters past the marker's start, then the url, then everything
							// after the following delimiter.
							value = value.substring(0, value.indexOf(decryptString("")) + 4) + url.toString() + ""
									+ value.substring(value.indexOf("", value.indexOf(decryptString(""))) + 1);
						} catch (Throwable e) {
							// an unresolvable url leaves the value unchanged
						}
					}
				}

				attr.addAttribute(ExtraStyleValue.background, value);
				attr.addAttribute(key, originalValue);
				return;
			}
		}

		// Keys not consumed by the first block arrive here, and when mode is not 0 every key does.
		String text = HTMLEditor.editorText;

		if (EditorUtils.mode == 0) {
			// This prefix test checks the editor text for null before using it, and stores a
			// matching value without conversion.
			if ((text != null && text.startsWith(decryptString(""))) && (key != null && key.toString().toLowerCase().startsWith(decryptString("")))) {
				attr.addAttribute(key, value);
				return;
			}
		}

		// A parseable height goes to the superclass as written; when it carries the marker, the
		// parsed float is also stored as text, so 50 becomes "50.0".
		if (key == CSS.Attribute.HEIGHT) {
			if (EditorUtils.mode == 0) {
				boolean hasMarker = value.indexOf(decryptString("")) != -1;
				float val = EditorUtils.parseFloatValue(value);

				if (val != -1) {
					super.addCSSAttribute(attr, key, value);

					if (hasMarker) {
						attr.addAttribute(decryptString(""), val + "");
					}

					return;
				}
			}
		}

		if (key == CSS.Attribute.PADDING_TOP) {
			if (EditorUtils.mode == 0) {
				boolean hasMarker = value.indexOf(decryptString("")) != -1;
				float val = EditorUtils.parseFloatValue(value);

				if (val != -1) {
					super.addCSSAttribute(attr, key, val + "");

					if (hasMarker) {
						attr.addAttribute(decryptString(""), val + "");
					}

					return;
				}
			}
		}

		// There is no return here, so a background-position value continues down and can be
		// written again by later rules, such as the marker branch or the final superclass call.
		if (key == CSS.Attribute.BACKGROUND_POSITION) {
			super.addCSSAttribute(attr, key, value);

			if (value.indexOf(decryptString("")) != -1) {
				attr.addAttribute(decryptString(""), value);
			}
		}

		// A width equal to this keyword is dropped before the parse below.
		if (value.trim().equalsIgnoreCase(decryptString("")) && key == CSS.Attribute.WIDTH) {
			return;
		}

		// A parseable width goes to the superclass unchanged, and with the marker the parsed
		// number is also stored as text; an unparseable width continues to the general rules.
		if (key == CSS.Attribute.WIDTH) {
			float val = EditorUtils.parseFloatValue(value);

			if (val != -1) {
				super.addCSSAttribute(attr, key, value);

				if (value.indexOf(decryptString("")) != -1) {
					attr.addAttribute(decryptString(""), val + "");
				}

				return;
			}
		}

		// In mode 0 every per-side margin and padding key has already returned in the first block,
		// so this rule and the next three act on those keys only when mode is not 0. Each stores
		// the raw value under StyleValue.fromAttribute(key) so the superclass does not convert it.
		if (value.trim().indexOf(decryptString("")) != -1) {
			if (key == CSS.Attribute.PADDING_BOTTOM || key == CSS.Attribute.PADDING_TOP || key == CSS.Attribute.PADDING_RIGHT || key == CSS.Attribute.PADDING_LEFT) {
				attr.addAttribute(StyleValue.fromAttribute(key), value);
				return;
			}
		}

		if (value.trim().equalsIgnoreCase(decryptString(""))) {
			if (key == CSS.Attribute.MARGIN_LEFT || key == CSS.Attribute.MARGIN_RIGHT) {
				attr.addAttribute(StyleValue.fromAttribute(key), value);
				return;
			}
		}

		if (value.trim().indexOf("") != -1 || value.trim().indexOf(decryptString("")) != -1) {
			if (key == CSS.Attribute.MARGIN_LEFT ||
					key == CSS.Attribute.MARGIN_RIGHT ||
					key == CSS.Attribute.MARGIN_TOP ||
					key == CSS.Attribute.MARGIN_BOTTOM ||

					key == CSS.Attribute.PADDING_RIGHT ||
					key == CSS.Attribute.PADDING_LEFT ||
					key == CSS.Attribute.PADDING_TOP ||
					key == CSS.Attribute.PADDING_BOTTOM) {
				attr.addAttribute(StyleValue.fromAttribute(key), value);
				return;
			}
		}

		if (value.trim().indexOf(decryptString("")) != -1) {
			if (key == CSS.Attribute.MARGIN_BOTTOM || key == CSS.Attribute.MARGIN_TOP || key == CSS.Attribute.MARGIN_RIGHT || key == CSS.Attribute.MARGIN_LEFT) {
				attr.addAttribute(StyleValue.fromAttribute(key), value);
				return;
			}
		}

		// Everything from here runs inside the try, so a MalformedURLException, a bad substring or
		// any other Throwable drops the attribute silently.
		try {
			// A value equal to this keyword is replaced by a fixed colour string for
			// background-color and color, then continues down.
			if (value.equalsIgnoreCase(decryptString(""))) {
				if (key == CSS.Attribute.BACKGROUND_COLOR) {
					value = decryptString("");
				} else if (key == CSS.Attribute.COLOR) {
					value = decryptString("");
				}
			}

			// The list-style shorthand itself is never stored: a token with the image prefix
			// becomes list-style-image, a token equal to one of the type keywords becomes
			// list-style-type, and any other token is ignored. When mode is not 0 only the first
			// token is examined.
			if (key == CSS.Attribute.LIST_STYLE) {
				StringTokenizer st = new StringTokenizer(value, " ");

				while (st.hasMoreTokens()) {
					String token = st.nextToken();

					if (token.toLowerCase().startsWith(decryptString(""))) {
						super.addCSSAttribute(attr, CSS.Attribute.LIST_STYLE_IMAGE, token);
					} else if (token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString(""))) {
						super.addCSSAttribute(attr, CSS.Attribute.LIST_STYLE_TYPE, token);
					}

					if (EditorUtils.mode != 0) {
						return;
					}
				}

				return;
			}

			// The trimmed padding shorthand is stored whole under the padding key, then spread
			// over the ExtraStyleValue sides by the same one-to-four rule as margin; every path
			// through this branch returns.
			if (key == CSS.Attribute.PADDING) {
				value = value.trim();
				attr.addAttribute(key, value);

				boolean hasMarker = false;

				if (value.indexOf(decryptString("")) != -1) {
					hasMarker = true;
					value = EditorUtils.replaceText(value, decryptString(""), "");
				}

				StringTokenizer st = new StringTokenizer(value, " ");

				// extract from the 'padding' css attribute:

				ExtraStyleValue values[] = {ExtraStyleValue.paddingTop, ExtraStyleValue.paddingRight, ExtraStyleValue.paddingBottom, ExtraStyleValue.paddingLeft};

				int count = 0;

				int tokens = st.countTokens();
				if (EditorUtils.mode == 0) {
					if (tokens > 4) {
						tokens = 4;
					}
				}

				while (st.hasMoreTokens() && count < values.length) {
					String val = st.nextToken().trim();

					if (tokens == 4) {
						attr.addAttribute(values[count], val);

						if (hasMarker) {
							attr.addAttribute(values[count].toString().toLowerCase() + decryptString(""), val);
						}

						count++;
					} else if (tokens == 2) {
						// first value for top and bottom, second for right and left
						attr.addAttribute(values[0], val);

						if (hasMarker) {
							attr.addAttribute(values[0].toString().toLowerCase() + decryptString(""), val);
						}

						attr.addAttribute(values[2], val);

						if (hasMarker) {
							attr.addAttribute(values[2].toString().toLowerCase() + decryptString(""), val);
						}

						val = st.nextToken();
						attr.addAttribute(values[1], val);

						if (hasMarker) {
							attr.addAttribute(values[1].toString().toLowerCase() + decryptString(""), val);
						}

						attr.addAttribute(values[3], val);

						if (hasMarker) {
							attr.addAttribute(values[3].toString().toLowerCase() + decryptString(""), val);
						}

						return;
					} else if (tokens == 1) {
						// need to set every one the same
						attr.addAttribute(values[0], val);

						if (hasMarker) {
							attr.addAttribute(values[0].toString().toLowerCase() + decryptString(""), val);
						}

						attr.addAttribute(values[1], val);

						if (hasMarker) {
							attr.addAttribute(values[1].toString().toLowerCase() + decryptString(""), val);
						}

						attr.addAttribute(values[2], val);

						if (hasMarker) {
							attr.addAttribute(values[2].toString().toLowerCase() + decryptString(""), val);
						}

						attr.addAttribute(values[3], val);

						if (hasMarker) {
							attr.addAttribute(values[3].toString().toLowerCase() + decryptString(""), val);
						}

						return;
					} else if (tokens == 3) {
						// top, then right and left, then bottom
						attr.addAttribute(values[0], val);

						if (hasMarker) {
							attr.addAttribute(values[0].toString().toLowerCase() + decryptString(""), val);
						}

						val = st.nextToken();
						attr.addAttribute(values[1], val);

						if (hasMarker) {
							attr.addAttribute(values[1].toString().toLowerCase() + decryptString(""), val);
						}

						attr.addAttribute(values[3], val);

						if (hasMarker) {
							attr.addAttribute(values[3].toString().toLowerCase() + decryptString(""), val);
						}

						val = st.nextToken();
						attr.addAttribute(values[2], val);

						if (hasMarker) {
							attr.addAttribute(values[2].toString().toLowerCase() + decryptString(""), val);
						}

						return;
					}

					if (EditorUtils.mode != 0) {
						return;
					}
				}

				return;
			}

			if (key == CSS.Attribute.PADDING) {
				value = value.trim();

				boolean hasMarker = false;

				if (value.indexOf(decryptString("")) != -1) {
					hasMarker = true;
					value = EditorUtils.replaceText(value, decryptString(""), "");
				}

				StringTokenizer st = new StringTokenizer(value, " ");

				// extract from the 'padding' css attribute:

				CSS.Attribute values[] = {CSS.Attribute.PADDING_TOP, CSS.Attribute.PADDING_RIGHT, CSS.Attribute.PADDING_BOTTOM, CSS.Attribute.PADDING_LEFT};

				int count = 0;

				int tokens = st.countTokens();
				if (EditorUtils.mode == 0) {
					if (tokens > 4) {
						tokens = 4;
					}
				}

				while (st.hasMoreTokens() && count < values.length) {
					String val = st.nextToken().trim();

					if (tokens == 4) {
						addCSSAttribute(attr, values[count], val);

						if (hasMarker) {
							attr.addAttribute(values[count].toString().toLowerCase() + decryptString(""), val);
						}

						count++;
					} else if (tokens == 2) {
						// first value for top and bottom, second for right and left
						addCSSAttribute(attr, values[0], val);

						if (hasMarker) {
							attr.addAttribute(values[0].toString().toLowerCase() + decryptString(""), val);
						}

						addCSSAttribute(attr, values[2], val);

						if (hasMarker) {
							attr.addAttribute(values[2].toString().toLowerCase() + decryptString(""), val);
						}

						val = st.nextToken();
						addCSSAttribute(attr, values[1], val);

						if (hasMarker) {
							attr.addAttribute(values[1].toString().toLowerCase() + decryptString(""), val);
						}

						addCSSAttribute(attr, values[3], val);

						if (hasMarker) {
							attr.addAttribute(values[3].toString().toLowerCase() + decryptString(""), val);
						}
					} else if (tokens == 1) {
						// need to set every one the same
						addCSSAttribute(attr, values[0], val);

						if (hasMarker) {
							attr.addAttribute(values[0].toString().toLowerCase() + decryptString(""), val);
						}

						addCSSAttribute(attr, values[1], val);

						if (hasMarker) {
							attr.addAttribute(values[1].toString().toLowerCase() + decryptString(""), val);
						}

						addCSSAttribute(attr, values[2], val);

						if (hasMarker) {
							attr.addAttribute(values[2].toString().toLowerCase() + decryptString(""), val);
						}

						addCSSAttribute(attr, values[3], val);

						if (hasMarker) {
							attr.addAttribute(values[3].toString().toLowerCase() + decryptString(""), val);
						}
					} else if (tokens == 3) {
						// top, then right and left, then bottom
						addCSSAttribute(attr, values[0], val);

						if (hasMarker) {
							attr.addAttribute(values[0].toString().toLowerCase() + decryptString(""), val);
						}

						val = st.nextToken();
						addCSSAttribute(attr, values[1], val);

						if (hasMarker) {
							attr.addAttribute(values[1].toString().toLowerCase() + decryptString(""), val);
						}

						addCSSAttribute(attr, values[3], val);

						if (hasMarker) {
							attr.addAttribute(values[3].toString().toLowerCase() + decryptString(""), val);
						}

						val = st.nextToken();
						addCSSAttribute(attr, values[2], val);

						if (hasMarker) {
							attr.addAttribute(values[2].toString().toLowerCase() + decryptString(""), val);
						}
					}

					if (EditorUtils.mode != 0) {
						return;
					}
				}

				return;
			}

			// Each side value is passed back through this override rather than the superclass, so
			// the side-specific rules above decide how it is stored.
			if (key == CSS.Attribute.MARGIN) {
				value = value.trim();

				boolean hasMarker = false;

				if (value.indexOf(decryptString("")) != -1) {
					hasMarker = true;
					value = EditorUtils.replaceText(value, decryptString(""), "");
				}

				// parse the 'margin' string: "<size> <size> <size> <size> ?"

				// extract from the 'margin' css attribute:
				StringTokenizer st = new StringTokenizer(value, " ");

				CSS.Attribute values[] = {CSS.Attribute.MARGIN_TOP, CSS.Attribute.MARGIN_RIGHT, CSS.Attribute.MARGIN_BOTTOM, CSS.Attribute.MARGIN_LEFT};

				int count = 0;

				int tokens = st.countTokens();
				if (EditorUtils.mode == 0) {
					if (tokens > 4) {
						tokens = 4;
					}
				}

				while (st.hasMoreTokens() && count < values.length) {
					String val = st.nextToken();

					if (tokens == 4) {
						addCSSAttribute(attr, values[count], val);

						if (hasMarker) {
							attr.addAttribute(values[count].toString().toLowerCase() + decryptString(""), val);
						}

						count++;
					} else if (tokens == 2) {
						// first value for top and bottom, second for right and left
						addCSSAttribute(attr, values[0], val);

						if (hasMarker) {
							attr.addAttribute(values[0].toString().toLowerCase() + decryptString(""), val);
						}

						addCSSAttribute(attr, values[2], val);

						if (hasMarker) {
							attr.addAttribute(values[2].toString().toLowerCase() + decryptString(""), val);
						}

						val = st.nextToken();
						addCSSAttribute(attr, values[1], val);

						if (hasMarker) {
							attr.addAttribute(values[1].toString().toLowerCase() + decryptString(""), val);
						}

						addCSSAttribute(attr, values[3], val);

						if (hasMarker) {
							attr.addAttribute(values[3].toString().toLowerCase() + decryptString(""), val);
						}
					} else if (tokens == 1) {
						// need to set every one the same
						addCSSAttribute(attr, values[0], val);

						if (hasMarker) {
							attr.addAttribute(values[0].toString().toLowerCase() + decryptString(""), val);
						}

						addCSSAttribute(attr, values[1], val);

						if (hasMarker) {
							attr.addAttribute(values[1].toString().toLowerCase() + decryptString(""), val);
						}

						addCSSAttribute(attr, values[2], val);

						if (hasMarker) {
							attr.addAttribute(values[2].toString().toLowerCase() + decryptString(""), val);
						}

						addCSSAttribute(attr, values[3], val);

						if (hasMarker) {
							attr.addAttribute(values[3].toString().toLowerCase() + decryptString(""), val);
						}
					} else if (tokens == 3) {
						// top, then right and left, then bottom
						addCSSAttribute(attr, values[0], val);

						if (hasMarker) {
							attr.addAttribute(values[0].toString().toLowerCase() + decryptString(""), val);
						}

						val = st.nextToken();
						addCSSAttribute(attr, values[1], val);

						if (hasMarker) {
							attr.addAttribute(values[1].toString().toLowerCase() + decryptString(""), val);
						}

						addCSSAttribute(attr, values[3], val);

						if (hasMarker) {
							attr.addAttribute(values[3].toString().toLowerCase() + decryptString(""), val);
						}

						val = st.nextToken();
						addCSSAttribute(attr, values[2], val);

						if (hasMarker) {
							attr.addAttribute(values[2].toString().toLowerCase() + decryptString(""), val);
						}
					}

					if (EditorUtils.mode != 0) {
						return;
					}
				}

				return;
			}

			// The marker is removed first; color is run through stringToColor and toHexColor so
			// the superclass and the string key get the same hex text. Font, font-size and
			// font-family return here, while background-position, background-repeat and display
			// continue and are added again by the final superclass call.
			if (value != null && value.indexOf(decryptString("")) != -1) {
				value = EditorUtils.replaceText(value, decryptString(""), "");

				if (key == CSS.Attribute.COLOR) {
					super.addCSSAttribute(attr, key, toHexColor(stringToColor(value)));
					attr.addAttribute(decryptString(""), toHexColor(stringToColor(value)));
					return;
				} else if (key == CSS.Attribute.FONT) {
					super.addCSSAttribute(attr, key, value);
					attr.addAttribute(decryptString(""), value);
					return;
				} else if (key == CSS.Attribute.FONT_SIZE) {
					super.addCSSAttribute(attr, key, value);
					attr.addAttribute(decryptString(""), value);
					return;
				} else if (key == CSS.Attribute.FONT_FAMILY) {
					super.addCSSAttribute(attr, key, value);
					attr.addAttribute(decryptString(""), value);
					return;
				} else if (key == CSS.Attribute.BACKGROUND_POSITION) {
					super.addCSSAttribute(attr, key, value);
					attr.addAttribute(decryptString(""), value);
				} else if (key == CSS.Attribute.BACKGROUND_REPEAT) {
					super.addCSSAttribute(attr, key, value);
					attr.addAttribute(decryptString(""), value);
				} else if (key == CSS.Attribute.DISPLAY) {
					super.addCSSAttribute(attr, key, value);
					attr.addAttribute(decryptString(""), value);
				}
			}

			// normalizeUrl extracts the url text, which is replaced in place by its absolute form;
			// a url that cannot be resolved throws and the catch drops the whole attribute.
			if (key == CSS.Attribute.BACKGROUND_IMAGE || key == CSS.Attribute.BACKGROUND) {
				// resolve the url against the base
				if (value.toLowerCase().indexOf(decryptString("")) != -1) {
					String val = EditorUtils.normalizeUrl(value);

					if (baseUrl != null) {
						value = EditorUtils.replaceText(value, val, new URL(baseUrl, val).toString());
					} else {
						URL url = new URL(getBase(), val);
						value = EditorUtils.replaceText(value, val, url.toString());
					}
				}

				// A background-image is kept only under StyleValue.backgroundImage and never
				// reaches the superclass.
				if (key == CSS.Attribute.BACKGROUND_IMAGE) {
					// background images are kept under their own key
					attr.addAttribute(StyleValue.backgroundImage, value);
					return;
				}
			}

			// In mode 0 background-position stops here; the superclass already received it in the
			// rule near the top of this chain.
			if (EditorUtils.mode == 0) {
				if (key == CSS.Attribute.BACKGROUND_POSITION) {
					if (value == null) {
						return;
					}

					if (value.indexOf("") != -1) {
						attr.addAttribute(decryptString(""), value);
					}

					return;
				}
			}

			// This scan only checks url tokens and picks out a position pair; the complete value
			// still goes to the superclass at the end unless a url fails to resolve.
			if (key == CSS.Attribute.BACKGROUND) {
				StringTokenizer st = new StringTokenizer(value, " ");

				while (st.hasMoreTokens()) {
					String token = st.nextToken();

					if (EditorUtils.mode != 0) {
						return;
					}

					String lowerToken = token.toLowerCase();

					if (lowerToken.startsWith(decryptString("")) || token.toLowerCase().startsWith(decryptString(""))) {
						// The first four characters and the last one are removed; a token shorter
						// than five characters throws here and the catch drops the attribute.
						String url = token.substring(4, token.length() - 1);

						// only checks that the url resolves; a bad one ends the whole method
						new URL(getBase(), url);
						continue;
					}

					if (token.toLowerCase().startsWith("") ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString(""))) {
						continue;
					}

					// The first position-like token is joined to the token after it into one
					// string under a string key, and the scan stops; if it is the last token it is
					// skipped instead.
					if (token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().equals(decryptString("")) ||
							token.toLowerCase().endsWith("") ||
							token.toLowerCase().endsWith(decryptString(""))) {
						if (!st.hasMoreTokens()) {
							continue;
						}

						// this token and the next one form a pair
						attr.addAttribute(decryptString(""), token + " " + st.nextToken());
						break;
					}
				}
			}

			// Every value that no earlier branch consumed reaches the standard conversion here,
			// including values rewritten above such as colours and resolved urls.
			super.addCSSAttribute(attr, key, value);
		} catch (Throwable e) {
			// a value that cannot be handled is dropped
		}
	}

	/**
	 * Returns the 1-based index of the first table entry at least as large as size, e.g. 13 finds
	 * 14 and returns 4, 12 returns 3 and 8 returns 1; a size above 36 returns -1. When mode is not
	 * 0 the first pass instead returns the -1, 0 or 1 comparison against 8.
	 */
	public static int sizeIndexFloor(float size) {
		for (int i = 0; i < fontSizes.length; i++) {
			float fontSize = fontSizes[i];

			int result = size < fontSize ? -1 : size == fontSize ? 0 : 1;

			if (EditorUtils.mode != 0) {
				return result;
			}

			if (EditorUtils.mode != 0) {
				return result;
			}

			if (result <= 0) {
				return i + 1;
			}
		}

		return -1;
	}

	/**
	 * Same scan as sizeIndexFloor, except that a size above 36 returns the table length, 7, which
	 * is the index of the largest size.
	 */
	public static int sizeIndexOrEnd(float size) {
		for (int i = 0; i < fontSizes.length; i++) {
			float fontSize = fontSizes[i];

			int result = size < fontSize ? -1 : size == fontSize ? 0 : 1;

			if (EditorUtils.mode != 0) {
				return result;
			}

			if (EditorUtils.mode != 0) {
				return result;
			}

			if (result <= 0) {
				return i + 1;
			}
		}

		return fontSizes.length;
	}

	/**
	 * The code is the same as sizeIndexOrEnd, so both return the same value for every size.
	 */
	public static int sizeIndexOrLength(float size) {
		for (int i = 0; i < fontSizes.length; i++) {
			float fontSize = fontSizes[i];

			int result = size < fontSize ? -1 : size == fontSize ? 0 : 1;

			if (EditorUtils.mode != 0) {
				return result;
			}

			if (EditorUtils.mode != 0) {
				return result;
			}

			if (result <= 0) {
				return i + 1;
			}
		}

		return fontSizes.length;
	}


	/**
	 * In mode 0 a null size gives 0. A number after the first character is added to 4 or
	 * subtracted from 4, depending on which prefix the string starts with: 2 gives size 6 (24 pt)
	 * or size 2 (10 pt). A bad number there throws NumberFormatException out of this method.
	 */
	public float getPointSize(String size) {
		if (EditorUtils.mode == 0) {
			if (size == null) {
				return 0;
			}
		}

		if (EditorUtils.mode == 0) {
			if (size.startsWith("")) {
				return getPointSize((4 + Integer.valueOf(size.substring(1)).intValue()));
			} else if (size.startsWith("")) {
				return getPointSize(4 + (-Integer.valueOf(size.substring(1)).intValue()));
			}
		}

		// Size 2 (10 pt) is used when parsing fails, and always when mode is not 0, because the
		// parse below is skipped then.
		int iSize = 2;

		if(EditorUtils.mode == 0) {
			try {
				iSize = Integer.valueOf(EditorUtils.replaceText(size.trim(), "", "")).intValue();
			} catch (Throwable e) {
				iSize = 2;
			}
		}

		return getPointSize(iSize);
	}


	/**
	 * Converts the 1-based size to an array index; in mode 0 the result is clamped, so 0 or below
	 * gives 8 and 8 or above gives 36. Outside mode 0 an out-of-range size throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public float getPointSize(int size) {
		size--;
		if (EditorUtils.mode == 0) {
			if (size < 0) return fontSizes[0];
		}

		if (EditorUtils.mode == 0) {
			if (size > (fontSizes.length - 1)) return fontSizes[fontSizes.length - 1];
		}

		return fontSizes[size];
	}

	// XOR-decodes an obfuscated string literal
	private static String decryptString(String s) {
		// toCharArray gives a new array, so the input string is not changed; the output has the
		// same length as the input.
		char [] chars = s.toCharArray();
		int iLen = chars.length;
		int x = 0;

		while (x < iLen) {
			int ii;

			// The key for each character repeats every five positions, and XOR with the same key
			// undoes itself, so applying the method twice returns the original text.
			switch (x%5) {
				case 0: ii=0x12; break;
				case 1: ii=0x2C; break;
				case 2: ii=0x49; break;
				case 3: ii=0x49; break;
				default: ii=0x57; break;
			}

			chars[x]=(char) ((int) (chars[x]) ^ ii);
			x++;
		}

		return new String(chars);
	}

}
