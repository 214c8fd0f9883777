/*
 * Keeps the areas of one image map as two parallel vectors, attributeSets and shapes, where index
 * i of each describes the same area. Areas enter either as attribute sets, from which
 * rebuildShapes derives Polygon, Rectangle or CornerHandle shapes from their SHAPE and COORDS
 * values, or as ready shapes through addArea, which writes matching attributes. paint draws every
 * shape shifted by the given origin and remembers that origin in offset, which shapeAt then uses
 * for hit testing in the same screen coordinates. toString assembles text from the map name and
 * each area's shape, href, alt, target and coordinates.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

/**
 * Any removal or insertion must touch attributeSets and shapes at the same index, or every later
 * lookup by indexOf pairs a shape with the wrong attributes.
 */
class MapArea {
	Shape selected;
	AttributeSet attributes;
	Vector attributeSets;
	Vector shapes;
	/**
	 * Holds the origin passed to the last paint call; until then it is a zero rectangle, so
	 * shapeAt tests unshifted shapes.
	 */
	Rectangle offset;
	boolean open;
	private final EditorDocument owner;

	/**
	 * The returned handle is not added to shapes; callers pass it to addArea for that.
	 */
	public CornerHandle createCircle(int x, int y, int radius) {
		return new CornerHandle(this, x, y, radius);
	}

	MapArea(EditorDocument doc, MutableAttributeSet atts) {
		owner = doc;
		attributeSets = new Vector();
		shapes = new Vector();
		offset = new Rectangle(0, 0, 0, 0);
		// copyAttributes yields a set that does not change over time, so later edits to the
		// caller's set cannot alter this map's name.
		attributes = atts.copyAttributes();
	}

	public String getName() {
		return (String) attributes.getAttribute(HTML.Attribute.NAME);
	}

	/**
	 * Every shape is rebuilt from all stored sets, not only the new one, so shapes is realigned
	 * with attributeSets after the append.
	 */
	public void addAttributes(MutableAttributeSet atts) {
		attributeSets.addElement(atts);
		rebuildShapes();
	}

	/**
	 * The shape must be present: indexOf gives -1 otherwise, and Vector.remove(-1) throws.
	 */
	public void removeShape(Shape shape) {
		int index = shapes.indexOf(shape);
		shapes.remove(index);
		attributeSets.remove(index);
	}

	/**
	 * Same precondition as removeShape: an unknown shape makes elementAt(-1) throw.
	 */
	public AttributeSet getAttributes(Shape shape) {
		int index = shapes.indexOf(shape);
		return (AttributeSet) attributeSets.elementAt(index);
	}

	/**
	 * Only the HREF, TARGET and ALT values found in a nested A attribute are taken over; the rest
	 * of the stored set stays as it is.
	 */
	public void setAttributes(Shape shape, MutableAttributeSet attributes) {
		if (attributes == null) {
			return;
		}
		SimpleAttributeSet attribs = new SimpleAttributeSet();
		AttributeSet anchor = attributes;
		if ((anchor = (AttributeSet) attributes.getAttribute(HTML.Tag.A)) != null) {
			attribs.addAttribute(HTML.Attribute.HREF,
					anchor.getAttribute(HTML.Attribute.HREF));
			if (anchor.getAttribute(HTML.Attribute.TARGET) != null) {
				attribs.addAttribute(HTML.Attribute.TARGET,
						anchor.getAttribute(HTML.Attribute.TARGET));
			}
			if (anchor.getAttribute(HTML.Attribute.ALT) != null) {
				attribs.addAttribute(HTML.Attribute.ALT,
						anchor.getAttribute(HTML.Attribute.ALT));
			}
		}
		int index = shapes.indexOf(shape);
		MutableAttributeSet oldAttribs = ((MutableAttributeSet) attributeSets
				.elementAt(index));
		// HREF is overwritten on every call, while TARGET and ALT are removed when the new anchor
		// lacks them, so an old value cannot survive an edit that cleared it.
		oldAttribs.addAttribute(HTML.Attribute.HREF,
				attribs.getAttribute(HTML.Attribute.HREF));
		if (attribs.getAttribute(HTML.Attribute.TARGET) != null) {
			oldAttribs.addAttribute(HTML.Attribute.TARGET,
					attribs.getAttribute(HTML.Attribute.TARGET));
		} else {
			oldAttribs.removeAttribute(HTML.Attribute.TARGET);
		}
		if (attribs.getAttribute(HTML.Attribute.ALT) != null) {
			oldAttribs.addAttribute(HTML.Attribute.ALT,
					attribs.getAttribute(HTML.Attribute.ALT));
		} else {
			oldAttribs.removeAttribute(HTML.Attribute.ALT);
		}
	}

	/**
	 * Unlike addAttributes this does not call rebuildShapes; the given shape object itself is
	 * stored, and the attributes are generated from its geometry.
	 */
	public void addArea(Shape shape, MutableAttributeSet attributes) {
		SimpleAttributeSet attribs = new SimpleAttributeSet();
		AttributeSet anchor = attributes;
		if (attributes != null
				&& (anchor = (AttributeSet) attributes.getAttribute(HTML.Tag.A)) != null) {
			attribs.addAttribute(HTML.Attribute.HREF,
					anchor.getAttribute(HTML.Attribute.HREF));
			if (anchor.getAttribute(HTML.Attribute.TARGET) != null) {
				attribs.addAttribute(HTML.Attribute.TARGET,
						anchor.getAttribute(HTML.Attribute.TARGET));
			}
			if (anchor.getAttribute(HTML.Attribute.ALT) != null) {
				attribs.addAttribute(HTML.Attribute.ALT,
						anchor.getAttribute(HTML.Attribute.ALT));
			}
		}
		if (shape instanceof Polygon) {
			attribs.addAttribute(HTML.Attribute.SHAPE, decode(""));
			Polygon p = (Polygon) shape;
			String coords = "";
			for (int i = 0; i < p.npoints; i++) {
				if ((i > 0)) {
					coords += "";
				}
				// Each vertex contributes its x then its y, so a triangle yields six numbers.
				coords += p.xpoints[i] + "" + p.ypoints[i];
			}
			attribs.addAttribute(HTML.Attribute.COORDS, coords);
		} else if (shape instanceof CornerHandle) {
			attribs.addAttribute(HTML.Attribute.SHAPE, decode(""));
			Rectangle c = (Rectangle) shape;
			// Centre and radius come from the bounding box: x 10, y 20, width 40 gives centre 30,
			// 40 and radius 20.
			String coords = (c.x + (c.width / 2)) + ""
					+ (c.y + (c.height / 2)) + ""
					+ (c.width / 2);
			attribs.addAttribute(HTML.Attribute.COORDS, coords);
		} else if (shape instanceof Rectangle) {
			attribs.addAttribute(HTML.Attribute.SHAPE, decode(""));
			Rectangle r = (Rectangle) shape;
			// Written as two corners, not as width and height: x 10, y 20, width 40, height 30
			// gives 10, 20, 50, 50.
			String coords = (r.x) + "" + (r.y)
					+ "" + (r.x + r.width)
					+ "" + (r.y + r.height);
			attribs.addAttribute(HTML.Attribute.COORDS, coords);
		}
		attributeSets.addElement(attribs);
		shapes.addElement(shape);
	}

	public String toString() {
		String mapText = decode("") +
			 attributes.getAttribute(HTML.Attribute.NAME) +
				decode("");
		for (int i = 0; i < attributeSets.size(); i++) {
			AttributeSet attribs = (AttributeSet) attributeSets.elementAt(i);
			mapText += decode("") +
			 attribs.getAttribute(HTML.Attribute.SHAPE) +
				decode("") + attribs.getAttribute(HTML.Attribute.HREF) +
				decode("");
			// Alt, target and coords are written only for indexes that also exist in shapes; an
			// area beyond the shapes vector gets just shape and href.
			if ((shapes.size() > i) &&
					(attribs.getAttribute(HTML.Attribute.ALT) != null)) {
				mapText += decode("") +
					attribs.getAttribute(HTML.Attribute.ALT).toString() +
					decode("");
			}
			if ((shapes.size() > i) &&
					(attribs.getAttribute(HTML.Attribute.TARGET) != null)) {
				mapText += decode("") +
					attribs.getAttribute(HTML.Attribute.TARGET).toString() +
					decode("");
			}
			if (shapes.size() > i) {
				String coordsText = decode("");
				Shape shape = (Shape) shapes.elementAt(i);
				if (shape instanceof Polygon) {
					Polygon p = (Polygon) shape;
					for (int point = 0; point < p.npoints; point++) {
						if ((point > 0)) {
							coordsText += "";
						}
						coordsText += p.xpoints[point] + "" + p.ypoints[point];
					}
				} else if (shape instanceof CornerHandle) {
					Rectangle c = (Rectangle) shape;
					coordsText += (c.x + (c.width / 2)) +
						"" + (c.y + (c.height / 2)) +
						"" + (c.width / 2);
				} else if (shape instanceof Rectangle) {
					Rectangle r = (Rectangle) shape;
					coordsText += (r.x) + "" + (r.y) +
						"" + (r.x + r.width) +
						"" + (r.y + r.height);
				}
				mapText += coordsText + "" + decode("");
			}
		}
		mapText += decode("");
		return mapText;
	}

	/**
	 * Shapes are regenerated from scratch, so any shape object obtained earlier, including
	 * selected, no longer matches an entry after this runs.
	 */
	public void rebuildShapes() {
		shapes.removeAllElements();
		Shape shape;
		for (int i = 0; i < attributeSets.size(); i++) {
			AttributeSet attribs = (AttributeSet) attributeSets.elementAt(i);
			Object sType = attribs.getAttribute(HTML.Attribute.SHAPE);
			Object sPoints = attribs.getAttribute(HTML.Attribute.COORDS);
			if (sPoints != null) {
				// Unparseable coordinates become an empty array, so a polygon area then gets a
				// polygon with no points, while the rectangle and circle branches are skipped by
				// their length checks.
				int[] points = parseCoords(sPoints);
				if (points == null) {
					points = new int[0];
				}
				if ((sType != null) &&
						(sType.toString()
								.equalsIgnoreCase(decode("")))) {
					int[] xValues = new int[points.length / 2];
					int[] yValues = new int[points.length / 2];
					int xValIndex = 0;
					int yValIndex = 0;
					// Values are split alternately into x and y; with five numbers xValues has
					// length 2, the loop stops at index 4 and the odd last value is dropped.
					for (int coord = 0; coord < xValues.length * 2; coord++) {
						if ((coord % 2) == 0) {
							xValues[xValIndex++] = points[coord];
						} else {
							yValues[yValIndex++] = points[coord];
						}
					}
					Polygon poly = new Polygon(xValues, yValues, xValues.length);
					shapes.addElement(poly);
				} else if ((sType != null) && points.length >= 4 &&
						(sType.toString()
								.equalsIgnoreCase(decode("")))) {
					// Coordinates are corner pairs, so 10, 20, 50, 60 becomes Rectangle(10, 20,
					// 40, 40).
					shape = new Rectangle(points[0], points[1],
							points[2] - points[0], (points[3] - points[1]));
					shapes.addElement(shape);
				} else if ((sType != null) && points.length >= 3 &&
						(sType.toString()
								.equalsIgnoreCase(decode("")))) {
					shape = new CornerHandle(this, points[0], points[1],
							points[2]);
					shapes.addElement(shape);
				}
			}
			// an area without a shape keeps its place, so that shapes and attributeSets stay parallel
			if (shapes.size() <= i) shapes.addElement(null);
		}
	}

	/**
	 * Returns the first shape in vector order that contains the point, so overlapping areas
	 * resolve to the earlier one.
	 */
	public Shape shapeAt(int x, int y) {
		Shape shape = null;
		for (int i = 0; i < shapes.size(); i++) {
			shape = (Shape) shapes.elementAt(i);
			// Each shape is shifted by offset only for the test and shifted back on both paths,
			// keeping stored coordinates in map space; null entries fail both instanceof checks
			// and the contains test.
			if (shape instanceof Polygon) {
				((Polygon) shape).translate(offset.x, offset.y);
			} else if (shape instanceof Rectangle) {
				((Rectangle) shape).translate(offset.x, offset.y);
			}
			if (shape != null && shape.contains(x, y)) {
				if (shape instanceof Polygon) {
					((Polygon) shape).translate(-offset.x, -offset.y);
				} else if (shape instanceof Rectangle) {
					((Rectangle) shape).translate(-offset.x, -offset.y);
				}
				return shape;
			} else {
				if (shape instanceof Polygon) {
					((Polygon) shape).translate(-offset.x, -offset.y);
				} else if (shape instanceof Rectangle) {
					((Rectangle) shape).translate(-offset.x, -offset.y);
				}
			}
		}
		shape = null;
		return shape;
	}

	public void paint(Graphics g, Rectangle origin, Rectangle bounds) {
		// The origin object itself is kept, not a copy, so shapeAt sees any later change the
		// caller makes to it.
		offset = origin;
		for (int i = 0; i < shapes.size(); i++) {
			Shape shape = (Shape) shapes.elementAt(i);
			if (shape != null && shape instanceof Polygon) {
				Polygon poly = (Polygon) shape;
				int pointCount = poly.npoints;
				poly.translate(origin.x, origin.y);
				int[] xValues = poly.xpoints;
				int[] yValues = poly.ypoints;
				Stroke saveStroke = ((Graphics2D)g).getStroke();
				((Graphics2D)g).setStroke(owner.outlineStroke);
				// XOR drawing means painting the same outlines a second time restores the pixels
				// beneath them.
				g.setXORMode(Color.white);
				if (poly == selected) {
					g.setColor(Color.red);
					// An open selected polygon is drawn as a polyline, leaving the closing edge
					// from the last vertex to the first undrawn.
					if (open) {
						g.drawPolyline(poly.xpoints, poly.ypoints, poly.npoints);
					} else {
						g.drawPolygon(poly);
					}
				} else {
					g.setColor(Color.black);
					g.drawPolygon(poly);
				}
				// A 4 by 4 square centred on each vertex marks it; xValues and yValues already
				// hold the translated points.
				for (int point = 0; point < pointCount; point++) {
					g.drawRect(xValues[point] - 2, yValues[point] - 2, 4, 4);
				}
				g.setPaintMode();
				// Translating back and restoring the stroke leaves the stored shape and the
				// Graphics as they were before this area.
				poly.translate(-origin.x, -origin.y);
				((Graphics2D)g).setStroke(saveStroke);
			} else if (shape != null && shape instanceof CornerHandle) {
				Stroke saveStroke = ((Graphics2D)g).getStroke();
				((Graphics2D)g).setStroke(owner.outlineStroke);
				g.setXORMode(Color.white);
				Rectangle r = (Rectangle) shape;
				if (r == selected) {
					g.setColor(Color.red);
				} else {
					g.setColor(Color.black);
				}
				r.translate(origin.x, origin.y);
				g.drawOval(r.x, r.y, r.width, r.height);
				int[] x = new int[2];
				x[0] = r.x;
				x[1] = r.y;
				int w = r.width;
				int h = r.height;
				// Handles sit on the four corners of the bounding box, not on the circle itself.
				g.drawRect(x[0] - 2, x[1] - 2, 4, 4);
				g.drawRect(x[0] - 2 + w, x[1] - 2, 4, 4);
				g.drawRect(x[0] - 2 + w, x[1] - 2 + h, 4, 4);
				g.drawRect(x[0] - 2, x[1] - 2 + h, 4, 4);
				r.translate(-origin.x, -origin.y);
				g.setPaintMode();
				((Graphics2D)g).setStroke(saveStroke);
			} else if (shape != null && shape instanceof Rectangle) {
				Stroke saveStroke = ((Graphics2D)g).getStroke();
				((Graphics2D)g).setStroke(owner.outlineStroke);
				g.setXORMode(Color.white);
				Rectangle r = (Rectangle) shape;
				if (r == selected) {
					g.setColor(Color.red);
				} else {
					g.setColor(Color.black);
				}
				r.translate(origin.x, origin.y);
				g.drawRect(r.x, r.y, r.width, r.height);
				int[] x = new int[2];
				x[0] = r.x;
				x[1] = r.y;
				int w = r.width;
				int h = r.height;
				g.drawRect(x[0] - 2, x[1] - 2, 4, 4);
				g.drawRect(x[0] - 2 + w, x[1] - 2, 4, 4);
				g.drawRect(x[0] - 2 + w, x[1] - 2 + h, 4, 4);
				g.drawRect(x[0] - 2, x[1] - 2 + h, 4, 4);
				r.translate(-origin.x, -origin.y);
				g.setPaintMode();
				((Graphics2D)g).setStroke(saveStroke);
			}
		}
	}

	/**
	 * Returns null for null, a non-String value, no tokens, or any token that is not an integer,
	 * so one bad number discards the whole list.
	 */
	int[] parseCoords(Object coordsVal) {
		if (coordsVal == null) {
			return null;
		}
		if ((coordsVal instanceof String)) {
			StringTokenizer st = new StringTokenizer(((String) coordsVal),
					decode(""));
			String token;
			int coords[] = null;
			int index = 0;
			while (st.hasMoreElements()) {
				int currentLength = 1;
				token = st.nextToken();
				// A token ending with the marked suffix has it stripped and is stored negated
				// through currentLength.
				if (token.endsWith("")) {
					currentLength = -1;
					token = token.substring(0, token.length() - 1);
				}
				try {
					int number = Integer.parseInt(token);
					if (coords == null) {
						// Storage starts at four entries and doubles when full: a fifth number
						// grows it to eight, and the trim below cuts it back to five.
						coords = new int[4];
					} else if (index == coords.length) {
						int[] nCoords = new int[coords.length * 2];
						System.arraycopy(coords, 0, nCoords, 0, coords.length);
						coords = nCoords;
					}
					coords[index++] = (number * currentLength);
				} catch (NumberFormatException nfe) {
					return null;
				}
			}
			if ((index > 0) && (index != coords.length)) {
				int[] nCoords = new int[index];
				System.arraycopy(coords, 0, nCoords, 0, index);
				coords = nCoords;
			}
			return coords;
		}
		return null;
	}

	// XOR-decodes an encoded string constant with a repeating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends on the position modulo five, so the sixth character reuses the first
			// key.
			switch (i % 5) {
				case 0:
					key = 88;
					break;
				case 1:
					key = 12;
					break;
				case 2:
					key = 14;
					break;
				case 3:
					key = 91;
					break;
				default:
					key = 119;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
