/*
 * Keeps a five-place high-score table ordered from most to fewest points, seeded with default
 * entries. addScore inserts a result and returns its rank, cycleChar edits one letter of a stored
 * name, and saveScores and loadScores keep each entry as its own RecordStorage record of a 16-bit
 * score and three name bytes.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class HighScores
{
  public static final int MAX_SCORES = 5;
  ScoreEntry[] scores = null;

  public HighScores()
  {
    this.scores = new ScoreEntry[MAX_SCORES];
    this.scores[0] = new ScoreEntry(1000, "aaa");
    this.scores[1] = new ScoreEntry(800, "aaa");
    this.scores[2] = new ScoreEntry(500, "aaa");
    this.scores[3] = new ScoreEntry(200, "aaa");
    this.scores[4] = new ScoreEntry(100, "aaa");
  }

  /**
   * A score must strictly beat an entry to take its place, so ties rank below. Adding 600 to 1000,
   * 800, 500, 200, 100 returns 2, shifts 500 and 200 down and drops 100; -1 means no place.
   */
  public int addScore(int points, String name)
  {
    int rank = -1;
    for (int j = 0; j < MAX_SCORES; j++)
    {
      if (points <= this.scores[j].points)
        continue;
      rank = j;
      break;
    }
    if (rank != -1)
    {
      for (int j = MAX_SCORES - 1; j > rank; j--)
        this.scores[j] = this.scores[(j - 1)];
      this.scores[rank] = new ScoreEntry(points, name);
    }
    return rank;
  }

  public boolean cycleChar(int entry, int position, boolean forward)
  {
    char c = this.scores[entry].nameChars[position];
    // '`' stands for a blank while cycling through the letters
    if (c == ' ')
      c = '`';
    // Forward runs from blank through a to z and back to blank; backward from a gives blank, and
    // from blank gives z.
    if (forward)
    {
      c = (char)(c + 1);
      if (c > 'z')
        c = '`';
    }
    else if (!forward)
    {
      c = (char)(c - 1);
      if (c < '`')
        c = 'z';
    }
    if (c == '`')
      c = ' ';
    this.scores[entry].nameChars[position] = c;
    return true;
  }

  public void loadScores()
    throws Exception
  {
    // A null result leaves the table as it is; otherwise the table becomes one entry per record,
    // in record order.
    byte[][] records = RecordStorage.readRecords("AAHighScore");
    if (records != null)
    {
      this.scores = new ScoreEntry[records.length];
      byte[] nameBytes = new byte[3];
      for (int i = 0; i < records.length; i++)
      {
        ByteArrayInputStream byteStream = new ByteArrayInputStream(records[i]);
        DataInputStream dataStream = new DataInputStream(byteStream);
        short s = dataStream.readShort();
        dataStream.read(nameBytes, 0, 3);
        this.scores[i] = new ScoreEntry(s, nameBytes);
        dataStream.close();
        byteStream.close();
      }
    }
  }

  public void saveScores()
    throws Exception
  {
    for (int i = 0; i < this.scores.length; i++)
    {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      DataOutputStream dataStream = new DataOutputStream(byteStream);
      // Points are written as a short, so only values from -32768 to 32767 survive the round trip;
      // names need at least three characters, and record ids start at 1.
      dataStream.writeShort(this.scores[i].points);
      dataStream.write(this.scores[i].nameChars[0]);
      dataStream.write(this.scores[i].nameChars[1]);
      dataStream.write(this.scores[i].nameChars[2]);
      dataStream.close();
      RecordStorage.writeRecord("AAHighScore", i + 1, byteStream.toByteArray());
      byteStream.close();
    }
  }

  public ScoreEntry[] getScores()
  {
    return this.scores;
  }

  public class ScoreEntry
  {
    public int points = 0;
    public char[] nameChars = null;

    public ScoreEntry(int points, String name)
    {
      this.points = points;
      this.nameChars = name.toCharArray();
    }

    public ScoreEntry(int points, byte[] nameBytes)
    {
      this.points = points;
      this.nameChars = new char[nameBytes.length];
      for (int i = 0; i < this.nameChars.length; i++)
        this.nameChars[i] = ((char)nameBytes[i]);
    }
  }
}
