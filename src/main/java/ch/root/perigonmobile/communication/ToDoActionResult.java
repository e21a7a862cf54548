/*
 * A service result that also carries a modification date, read and set through plain accessors.
 */
package ch.root.perigonmobile.communication;

import java.util.Date;

public class ToDoActionResult extends ServiceResult
{
	private Date Modified;
	
	public ToDoActionResult(){}
		
	public Date getModified()
	{
		return this.Modified;
	}
	
	public void setModified(Date modified)
	{
		this.Modified = modified;
	}
}
