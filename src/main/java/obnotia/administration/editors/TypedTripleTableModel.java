/*
 * Backs a three-column Swing table for MenuController. The rows and headers go straight to
 * DefaultTableModel, and only getColumnClass is overridden, so editability keeps
 * DefaultTableModel's default of true for every cell. The first and third columns share one lazily
 * loaded class, and the middle column has its own.
 */
package obnotia.administration.editors;

import javax.swing.table.DefaultTableModel;

class TypedTripleTableModel extends DefaultTableModel
{
	Class[] columnClasses;

	private final MenuController owner;

	TypedTripleTableModel(MenuController owner, Object[][] data, Object[] columnNames)
	{
		super(data, columnNames);
		this.owner = owner;

		// Two static caches on MenuController are filled here. The first element fills
		// cachedClassA and the third reuses it, while the second loads cachedClassB on its own, so
		// loadClass runs at most twice.
		columnClasses = new Class[]{
			MenuController.cachedClassA != null ? MenuController.cachedClassA : (MenuController.cachedClassA = MenuController.loadClass(xorChars(""))),
			MenuController.cachedClassB != null ? MenuController.cachedClassB : (MenuController.cachedClassB = MenuController.loadClass(xorChars(""))),
			MenuController.cachedClassA != null ? MenuController.cachedClassA : (MenuController.cachedClassA = MenuController.loadClass(xorChars("")))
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
					key = 61;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 69;
					break;
				default:
					key = 76;
					break;
			}
			// Each character is XORed with a key picked by its position modulo 5.
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars);
	}
}
