/*
 * Serializable record of one wrongly sorted garbage item: its name, a resource ID and two answer
 * numbers, all set by the constructor and exposed as public fields.
 */
package jp.co.selratia.yokohamagomigame;

import java.io.Serializable;

/**
 * 選別に失敗したゴミの情報を保持するクラス
 */
public class WrongData implements Serializable {

	private static final long serialVersionUID = 7637940461708567347L;
	public String m_gomiName;
	public int	m_resourceID;
	public int  m_goodAnswer;
	public int  m_badAnswer;

	public WrongData(String gominame, int resourceID,int good, int bad){

		m_gomiName = gominame;
		m_resourceID = resourceID;
		m_goodAnswer = good;
		m_badAnswer = bad;

	}

}
