/*
 * Draws a horizontal or vertical ruler next to an HTML editor, and on the horizontal ruler lets
 * the user drag four paragraph indent markers. recalcScale turns the inches and withUnits flags
 * into a unit size and a tick spacing. paintComponent uses those to draw ticks inside the clip,
 * scaled by the EditorHost zoom, and then draws the markers. A press picks at most one marker by
 * where it lands. A drag moves that marker on the ruler and shows a guide in the editor. A release
 * turns the pixel distance dragged into an unzoomed delta and passes it to the editor's change
 * methods, then to applyIndentChanges.
 */
package obnotia.administration.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.border.BevelBorder;

public class RulerComponent extends JComponent implements ComponentListener,MouseMotionListener,MouseListener{
	/**
	 * Read once when the class loads; every unit size below is derived from this value.
	 */
	public static final int screenDpi = Toolkit.getDefaultToolkit().getScreenResolution();
	public static final int defaultDpi = Toolkit.getDefaultToolkit().getScreenResolution();
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int RULER_THICKNESS = 20;
    /**
     * paintComponent treats HORIZONTAL as the x axis and any other value as vertical through its
     * default branches.
     */
    public int orientation;
    public boolean inches;
    public boolean withUnits;
    /**
     * Pixels between candidate tick positions; it must not be zero, because paintComponent divides
     * by it.
     */
    private int tickSpacing;
    /**
     * Pixels per labelled unit; paintComponent labels only the positions that are exact multiples
     * of it.
     */
    private int unitSize;
	/**
	 * Paint, drag and release test it for null, but tooltips on hover and updateMinSpan use it
	 * directly, so it must be set before the mouse is used.
	 */
	HTMLEditor editor;
	
	
	
	// Variables for marker drag & drop
	int pressX=-1;
	int dragDelta=-1;
	/**
	 * Marker positions in ruler pixels, as set by the setters or by dragging; they are painted as
	 * they are, without zoom scaling.
	 */
	int leftIndent=0;
	int hangingIndent=0;
	/**
	 * After a press, at most one of the four dragging flags is true.
	 */
	boolean draggingHanging=false;
	boolean draggingRight=false;
	boolean draggingFirstLine=false;
	int rightIndent=0;
	int firstLineIndent=0;
	/**
	 * Smallest span allowed between markers; mouseReleased refreshes it, while mouseDragged uses
	 * whatever value was last stored.
	 */
	int minSpan=0;
	int firstLineOffset=0;
	boolean draggingLeft=false;
	
	
	
    public RulerComponent(int orientation, boolean withUnits) 
    {
        this.orientation = orientation;
        this.withUnits = withUnits;
        // The scale must be computed before the first paint, because tickSpacing starts at zero.
        recalcScale();
		setBorder(new BevelBorder(BevelBorder.LOWERED,Color.lightGray,Color.gray));
		addMouseMotionListener(this);
		addMouseListener(this);
    }
         
    public void setInches(boolean inches){
    	this.inches=inches;
    	recalcScale();
    	repaint();
    }
         
    public void setWithUnits(boolean b){
    	withUnits = b;
    	recalcScale();
    	repaint();
    }

         
    /**
     * rescale according to the inches and withUnits flag
     */ 
     private void recalcScale()
     {
		// Inches takes precedence over withUnits. For example, at 96 dpi inches gives unitSize 96
		// and tickSpacing 48, so the half-inch positions are visited but only 96, 192 and so on
		// get a tick and a label.
		if(inches)
		{
			unitSize = screenDpi;
			tickSpacing = unitSize /2;
		}
		else if(withUnits)
		{
			// A dpi divided by itself gives 1, so every 50-pixel step is a whole unit and is
			// labelled with its pixel count (50, 100, and so on).
			unitSize = (int)((double)screenDpi/screenDpi);
			tickSpacing = 50;
		}
		else{
			// At 96 dpi this gives (int)(96/2.54) = 37 pixels per unit, with a tick at every unit.
			unitSize = (int)(screenDpi/2.54);
			tickSpacing = unitSize;
		}
       	
    }

    public boolean getInches()
    {
        return inches;
    }

    public boolean getWithUnits()
    {
        return withUnits;
    }

    public int getTickSpacing()
    {
        return tickSpacing;
    }


	  /**
	   * set high of the ruler, only valid for verical ruler
	   * 
	   */
    public void setRulerHeight(int height)
    { 
        // The thickness is fixed at RULER_THICKNESS, so only the length is chosen by the caller.
        setPreferredSize(new Dimension(RULER_THICKNESS, height));
    }
    
    public void setRulerWidth(int width)
    {
        setPreferredSize(new Dimension(width,RULER_THICKNESS));
    }


    protected void paintComponent(Graphics g)
    {
        String label = null;
        int size = 0;
		Rectangle clip = g.getClipBounds();

		// Falls back to the whole bounds when there is no clip, so the code below can rely on
		// clip.
		if (clip == null)
		{
			clip = getBounds();
		}
        // draw the background
        g.setColor(new Color(220,220,220));
        g.fillRect(clip.x, clip.y, clip.width, clip.height);
        // back to the default settings
        g.setFont(new Font(xorString(""), Font.PLAIN, 9));
        g.setColor(Color.black);

         int startTick = 0;
         int endTick = 0;

         switch(orientation){
         	case HORIZONTAL: {
				// for horizontal
				startTick = (clip.x / tickSpacing) * tickSpacing;
				endTick = (((clip.x + clip.width) / tickSpacing) + 1) * tickSpacing;}	 break;
         	default:
				// for vertical
				startTick = (clip.y / tickSpacing) * tickSpacing;
				endTick = (((clip.y + clip.height) / tickSpacing) + 1) * tickSpacing;
         }
         
         // label the zero position with the unit
		if(startTick == 0){
			label = Integer.toString(0);
			label = label + (inches ? xorString("") : xorString(""));
			if(withUnits){
				label = Integer.toString(0) + xorString("");
			}
			int stringWidth = g.getFontMetrics().stringWidth(label);
			int offset = 5;
			if(orientation == HORIZONTAL){
				g.drawLine(0, RULER_THICKNESS - 1, 0, RULER_THICKNESS - offset - 1);
				g.drawString(label, 2, RULER_THICKNESS - offset - 3);
			}
			else{
				g.drawLine(RULER_THICKNESS - 1, 0, RULER_THICKNESS - offset - 1, 0);
				g.drawString(label, RULER_THICKNESS - offset - stringWidth-1, 10);
			}
			// Starts the loop at the next tick so that zero is not drawn a second time.
			startTick = tickSpacing;
		}
	    for (int i = startTick; i < endTick; i += tickSpacing){
	        // only full units get a tick and a label
	        int tickType;
            // For example, with unitSize 96 and spacing 48: i = 48 gives tickType 0 and no mark,
            // while i = 96 gives a 5-pixel tick labelled "1".
            if (i % unitSize == 0){
            	tickType = 5;
				label = Integer.toString(i / unitSize);
                size = g.getFontMetrics().stringWidth(label);
			}
			else{
				tickType = 0;
				label = null;
			}
            if (label != null)
                size = g.getFontMetrics().stringWidth(label);

            if (tickType != 0)
            {
                switch(orientation){
                	case HORIZONTAL:
                	{
						// Tick positions are multiplied by the editor zoom, for example 96 at zoom
						// 1.5 becomes 144. The tick range above is still worked out from the
						// unscaled clip.
						int offset = i;
						if(editor!=null && editor.getInternalJEditorPane() instanceof EditorHost){
							if(((EditorHost)editor.getInternalJEditorPane()).zoom!=1){
								offset =(int)(offset * ((EditorHost)editor.getInternalJEditorPane()).zoom);
							}
						}

                    	g.drawLine(offset, RULER_THICKNESS - 1, offset, RULER_THICKNESS - tickType - 1);
                     	if (label != null){
                        	g.drawString(label, offset - size / 2, RULER_THICKNESS - tickType - 3);
                    	}
                    	break;}
                	default:
                	{
                		int offset = i;
						if(editor!=null && editor.getInternalJEditorPane() instanceof EditorHost){
							if(((EditorHost)editor.getInternalJEditorPane()).zoom!=1){
								offset =(int)(offset * ((EditorHost)editor.getInternalJEditorPane()).zoom);
							}
						}
						g.drawLine(RULER_THICKNESS - 1, offset, RULER_THICKNESS - tickType - 1, offset);
						// Vertical labels are drawn with the font rotated by -90 degrees. The
						// original font is restored after each label so later drawing is not
						// rotated.
						java.awt.Font origFnt = g.getFont();
						java.awt.Graphics2D g2d = (java.awt.Graphics2D)g;
						java.awt.geom.AffineTransform at = java.awt.geom.AffineTransform.getRotateInstance(Math.toRadians(-90));
						java.awt.Font rotatedFont = g2d.getFont ().deriveFont (at);
						g2d.setFont(rotatedFont);
						if (label != null){
				        	g.drawString(label, RULER_THICKNESS - tickType - 3, offset + size / 2);
						}
						g.setFont(origFnt);
						break;}
                }
            }
		}

			// Markers exist only on the horizontal ruler and are drawn after the ticks, so they
			// sit on top of them.
			if(orientation == HORIZONTAL){
			//left indent 
            g.setColor(new Color(150,150,150));
			// The left marker runs from leftIndent-15 to leftIndent-5, inside the press zone
			// mousePressed uses for it.
			g.fill3DRect(leftIndent-15, 0, 10, 16, true);
			}
			
			if(orientation == HORIZONTAL){
			// hanging indent
            g.setColor(new Color(250,250,250));
			// The hanging marker fills the lower half (y 11 to 21) and the first-line marker the
			// upper half, matching the y split the mouse handlers make.
			g.fill3DRect(hangingIndent-5, 11, 10, 10, true);
			}

			if(orientation == HORIZONTAL){
			//first Indent
            g.setColor(new Color(250,250,250));
			g.fill3DRect(firstLineIndent-5, 0, 10, 9, true);
			}
			
			
			if(orientation == HORIZONTAL){
			//right indent 
            g.setColor(new Color(250,250,250));
			g.fill3DRect(rightIndent-5, 0, 10, 16, true);
			}
			
        }

    
	  // ComponentListener Interface
	  public void componentResized(ComponentEvent e){
			  // A horizontal ruler first asks the editor to refresh it from the current document,
			  // then takes the width of the component that was resized.
			  Component thisRuler = (Component) e.getSource();
			  if (orientation == HORIZONTAL){
				  editor.refreshRuler((EditorDocument)editor.getInternalJEditorPane().getDocument());
				  this.setRulerWidth(thisRuler.getWidth());
			  }
			  else
				  this.setRulerHeight(thisRuler.getHeight());
  
	  }
  
	  public void componentMoved(ComponentEvent e){
	  }
  
	  public void componentShown(ComponentEvent e){
	  }
  
	  public void componentHidden(ComponentEvent e){
	  }


	// MouseMotionListener Methods
	public void mouseDragged(MouseEvent e) 
	{	
		if (editor != null){
			// This branch moves rightIndent and only accepts positions at least minSpan to the
			// right of hangingIndent.
			if (isEnabled()&&draggingHanging){
				if(e.getX()>=hangingIndent+minSpan){
					editor.showIndentGuide(e.getX());
					setRightIndent(e.getX());
					repaint();
				}
				return;
			}
		}
		if (editor != null){
			if (isEnabled()&&draggingRight)
				if(e.getX()<=rightIndent-minSpan && e.getX()>0)
				{
					editor.showIndentGuide(e.getX());
					setHangingIndent(e.getX());
					repaint();
				}
		}
		if (editor != null){
			if (isEnabled()&&draggingLeft)
				if(e.getX()<=rightIndent-minSpan && e.getX()>0)
				{
					// The guide is drawn 10 pixels left of the pointer for the left marker.
					editor.showIndentGuide(e.getX()-10);
					setLeftIndent(e.getX());
					repaint();
				}
		}
		if (editor != null){
			if (isEnabled()&&draggingFirstLine){
				// The first-line marker is limited to hangingIndent or beyond and to no further
				// right than rightIndent-minSpan.
				if(e.getX()>rightIndent-minSpan)
					return;
				if (e.getX()>0)
					if(e.getX()>= hangingIndent ){
						editor.showIndentGuide(e.getX());
						setFirstLineIndent(e.getX());
						repaint();
					}
			}
		}
	}
	public void mouseMoved(MouseEvent e)
	{
		// The hover zones match those in mousePressed and are checked in the same order, so the
		// tooltip names the marker a press there would grab.
		if (rightIndent -5 < e.getX() && e.getX() < rightIndent + 5) {
			this.setToolTipText(editor.getTranslatedString(xorString("")));
			return;
		}
		if (hangingIndent -5 < e.getX() && e.getX() < hangingIndent + 5) {
			if (e.getY() > getBounds().y+10) {
				this.setToolTipText(editor.getTranslatedString(xorString("")));
				return;
			}
		}
		if (firstLineIndent -5 < e.getX() && e.getX() < firstLineIndent + 5) {
			if (e.getY() < getBounds().y+10) {
				this.setToolTipText(editor.getTranslatedString(xorString("")));
				return;
			}
		}
		if (leftIndent -15 < e.getX() && e.getX() < leftIndent) {
			if (e.getY() < getBounds().y+10) {
				this.setToolTipText(editor.getTranslatedString(xorString("")));
				return;
			}
		}
		this.setToolTipText(null);
	}

	// MouseListener Methods
	public void mousePressed(MouseEvent e) 
	{
		pressX = e.getX();
		firstLineOffset = firstLineIndent-hangingIndent;
		// The right marker is checked first, so where markers overlap it takes the press. The
		// hanging and first-line zones are then split by y, lower and upper.
		if (rightIndent -5 < e.getX() && e.getX() < rightIndent + 5) {
			draggingHanging=true;
			draggingRight=false;
			draggingFirstLine=false;
			draggingLeft=false;
			return;
		}
		if (hangingIndent -5 < e.getX() && e.getX() < hangingIndent + 5) {
			if (e.getY() > getBounds().y+10) {
				draggingHanging=false;
				draggingRight=true;
				draggingFirstLine=false;
				draggingLeft=false;
				return;
			}
		}
		if (firstLineIndent -5 < e.getX() && e.getX() < firstLineIndent + 5) {
			if (e.getY() < getBounds().y+10) {
				draggingRight=false;
				draggingHanging=false;
				draggingFirstLine=true;
				draggingLeft=false;
				return;
			}
		}
		// The left zone has no y test and spans the 15 pixels to the left of leftIndent.
		if (leftIndent -15 < e.getX() && e.getX() < leftIndent) {
			draggingRight=false;
			draggingHanging=false;
			draggingFirstLine=false;
			draggingLeft=true;
			return;
		}
		// A press on no marker clears every flag, so the drag and release that follow change
		// nothing.
		draggingHanging=false;
		draggingRight=false;
		draggingFirstLine=false;
		draggingLeft=false;
	}
	
	public void mouseReleased(MouseEvent e) 
	{		
		// must update the correct minimum span for marker
		this.updateMinSpan();
		
		// commit the new hangingIndent
		if (editor != null){
			if (isEnabled()&&draggingHanging){
				// update hanging indent
				if(e.getX()>=hangingIndent+minSpan)
				{
					// Screen pixels are turned into unzoomed pixels, for example 30 pixels at zoom
					// 1.5 becomes 20. The delta is negated for changeRightIndent, so moving the
					// marker right by 20 passes -20.
					dragDelta=e.getX()-pressX; // number of pixels dragged 
					if(editor!=null){
						if(((EditorHost)editor.getInternalJEditorPane()).zoom!=1)
							dragDelta=(int)(dragDelta/((EditorHost)editor.getInternalJEditorPane()).zoom);
						editor.changeRightIndent(-dragDelta);
					}
					else
						editor.changeRightIndent(-dragDelta);
					editor.applyIndentChanges();
					return;
				}
				// A release below the limit is treated as a release at hangingIndent+minSpan+1.
				// For example, hanging 100, minSpan 50 and press 300 give a delta of -149, so
				// changeRightIndent(149) is called.
				dragDelta=hangingIndent+minSpan-pressX + 1; // number of pixels dragged 
				if(editor!=null){
					if(((EditorHost)editor.getInternalJEditorPane()).zoom!=1)
						dragDelta=(int)(dragDelta/((EditorHost)editor.getInternalJEditorPane()).zoom);
					editor.changeRightIndent(-dragDelta);
				}
				else
					editor.changeRightIndent(-dragDelta);
				editor.applyIndentChanges();
				return;
			}
		}
		if (editor != null){
			// The hanging indent is committed with the delta as it is. A release past
			// rightIndent-minSpan is clamped to one pixel left of that limit.
			if (isEnabled()&&draggingRight){
				// update right indent
				if(e.getX()<=rightIndent-minSpan)
				{
					dragDelta=e.getX()-pressX; // number of pixels dragged 
					if(editor!=null){
						if(((EditorHost)editor.getInternalJEditorPane()).zoom!=1)
							dragDelta=(int)(dragDelta/((EditorHost)editor.getInternalJEditorPane()).zoom);
						editor.changeHangingIndent(dragDelta);
					}
					else
						editor.changeHangingIndent(dragDelta);
					editor.applyIndentChanges();
				}
				else
				{
					// For example, rightIndent 400, minSpan 50 and press 200 give a clamped delta
					// of 400-50-200-1 = 149.
					dragDelta=rightIndent-minSpan-pressX -1; // number of pixels dragged 
					if(editor!=null){
						if(((EditorHost)editor.getInternalJEditorPane()).zoom!=1)
							dragDelta=(int)(dragDelta/((EditorHost)editor.getInternalJEditorPane()).zoom);
						editor.changeHangingIndent(dragDelta);
					}
					else
						editor.changeHangingIndent(dragDelta);
					editor.applyIndentChanges();
				}
			}
		}
		if (editor != null){
			// The left indent follows the same clamp against rightIndent-minSpan as the hanging
			// indent above.
			if (isEnabled()&&draggingLeft){
				// update left indent
				if(e.getX()<=rightIndent-minSpan)
				{
					dragDelta=e.getX()-pressX; // number of pixels dragged 
					if(editor!=null){
						if(((EditorHost)editor.getInternalJEditorPane()).zoom!=1)
							dragDelta=(int)(dragDelta/((EditorHost)editor.getInternalJEditorPane()).zoom);
						editor.changeLeftIndent(dragDelta);
					}
					else
						editor.changeLeftIndent(dragDelta);
					editor.applyIndentChanges();
				}
				else
				{
					dragDelta=rightIndent-minSpan-pressX -1; // number of pixels dragged 
					if(editor!=null){
						if(((EditorHost)editor.getInternalJEditorPane()).zoom!=1)
							dragDelta=(int)(dragDelta/((EditorHost)editor.getInternalJEditorPane()).zoom);
						editor.changeLeftIndent(dragDelta);
					}
					else
						editor.changeLeftIndent(dragDelta);
					editor.applyIndentChanges();
				}
			}
		}
		if (editor != null){
			// The first-line indent uses the same rule, returning early when the release is within
			// the limit.
			if (isEnabled()&&draggingFirstLine)
			{
				if(e.getX()<=rightIndent-minSpan)
				{
					dragDelta=e.getX()-pressX; // number of pixels dragged 
					if(editor!=null){
						if(((EditorHost)editor.getInternalJEditorPane()).zoom!=1)
							dragDelta=(int)(dragDelta/((EditorHost)editor.getInternalJEditorPane()).zoom);
						editor.changeFirstLineIndent(dragDelta);
					}
					else
						editor.changeFirstLineIndent(dragDelta);
					editor.applyIndentChanges();
					return;
				}
				dragDelta=rightIndent-minSpan-pressX -1; // number of pixels dragged 
				if(editor!=null){
					if(((EditorHost)editor.getInternalJEditorPane()).zoom!=1)
						dragDelta=(int)(dragDelta/((EditorHost)editor.getInternalJEditorPane()).zoom);
					editor.changeFirstLineIndent(dragDelta);
				}
				else
					editor.changeFirstLineIndent(dragDelta);
				editor.applyIndentChanges();
			}
		}

	}
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	

	/**
	 * set the left indent marker on the ruler
	 * @param int x
	 */
	public void setLeftIndent(int x){
		leftIndent = x;
	}
	/**
	 * set the hanging indent marker on the ruler
	 * @param int x
	 */
	public void setHangingIndent(int x){
		int temp=firstLineIndent-hangingIndent; // keep difference between hanging and firstLine marker
		hangingIndent = x;
		setFirstLineIndent(hangingIndent+temp);
	}
	
	/**
	 * set the first line indent marker on the ruler
	 * @param int x
	 */
	public void setFirstLineIndent(int x){
		firstLineIndent = x;
	}
	
	/**
	 * set the rigt indent marker on ther ruler
	 * @param int x
	 */
	public void setRightIndent(int x){
		rightIndent = x;
		return;
	}
	
	
	/**
	 * update the minimum allowed span from the view of the paragraph at the caret
	 */
	public void updateMinSpan(){
		// Measures the paragraph holding the caret: the parent of the character element at the
		// caret is its block element.
		JEditorPane jep = editor.getInternalJEditorPane();
		javax.swing.text.html.HTMLDocument doc=(javax.swing.text.html.HTMLDocument)jep.getDocument();
		javax.swing.text.Element myBlockEle=doc.getCharacterElement(jep.getCaretPosition()).getParentElement();

		javax.swing.text.View view = EditorUtils.viewFor(myBlockEle,jep);
		// The view's minimum width along X is truncated to whole pixels.
		int span = (int)view.getMinimumSpan(javax.swing.text.View.X_AXIS);
        setMinSpan(span);
	}
	
	
	/**
	 * set the minimum allowed span holding the marker
	 * @param int span
	 */
	public void setMinSpan(int span){
        minSpan=span;
	}

	// decodes an obfuscated literal: each char is XORed with a repeating five-value key
	private static String xorString(String s)
	{
		char c[]=s.toCharArray();
		int l=c.length;
		int x=0;
		while (x<l) {
			switch(x%5)
			{
				case 0:c[x]^=(char)0xf;break;
				case 1:c[x]^=(char)0x3;break;
				case 2:c[x]^=(char)0x25;break;
				case 3:c[x]^=(char)0x4;break;
				default:c[x]^=(char)0x4e;
			}
			x++;
		}
		// Each char is changed in place, so the result has the same length as the input.
		return new String(c);
	}
}
