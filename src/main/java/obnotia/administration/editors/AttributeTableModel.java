/*
 * Backs a two-column Swing table: the rows and headers go straight to DefaultTableModel, and both
 * columns report the same class. That class is loaded lazily through AttributesDialog.loadClass
 * and kept in the static AttributesDialog.resolvedClass, so the first model built loads it and
 * later models reuse it.
 */
package obnotia.administration.editors;

import javax.swing.table.DefaultTableModel;

final class AttributeTableModel extends DefaultTableModel
{
	Class[] columnClasses;

	private final AttributesDialog owner;

	AttributeTableModel(AttributesDialog owner, Object[][] data, Object[] columnNames)
	{
		super(data, columnNames);
		this.owner = owner;

		columnClasses = new Class[]{
			AttributesDialog.resolvedClass != null ? AttributesDialog.resolvedClass : (AttributesDialog.resolvedClass = AttributesDialog.loadClass(xorChars(""))),
			AttributesDialog.resolvedClass != null ? AttributesDialog.resolvedClass : (AttributesDialog.resolvedClass = AttributesDialog.loadClass(xorChars("")))
		};
	}

	public Class getColumnClass(int column)
	{
		return columnClasses[column];
	}

	// Decodes an obfuscated string constant.
	private static String xorChars(String s)
	{
		char[] chars = s.toCharArray();
		int length = chars.length;
		int index = 0;

		while (index < length)
		{
			int key;
			switch(index % 5)
			{
				case 0:
					key = 107;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 114;
					break;
			}
			// XOR with the same position-based keys undoes itself, so running a string through
			// this loop twice gives back the input.
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars);
	}
}
