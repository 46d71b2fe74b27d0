/*
 * Simulates one screen of a shooter on a 128-pixel-square field: a player at the bottom, four
 * player shots, four enemy shots, sixteen walkers and one bonus flyer. update runs once per frame,
 * dispatches on phase, advances frame, and returns and then clears the FLAG_ bits raised that
 * frame, so the caller redraws only what changed. startGame leads to PHASE_INTRO, where a message
 * scrolls in and out, then to PHASE_ENTRY, where the player rises and spawnEnemies starts
 * PHASE_PLAY. Hits, contact and a cleared board lead to ending phases, which sink the player and
 * then restart or end the game; score, lives and levels live in the shared GameState.
 */
import java.util.Random;

public class GameWorld
{
  public static final int STATE_INIT = 0;
  public static final int STATE_PLAY = 1;
  public static final int STATE_PAUSE = 2;
  public static final int STATE_OVER = 3;
  public static final int FLAG_PLAYER = 1;
  public static final int FLAG_SHOT = 2;
  public static final int FLAG_MOVE = 4;
  public static final int FLAG_ENEMY = 8;
  public static final int FLAG_ACID = 16;
  public static final int FLAG_DEATH = 32;
  public static final int FLAG_SCORE = 64;
  public static final int FLAG_LIVES = 128;
  public static final int FLAG_ENERGY = 256;
  public static final int FLAG_LEVEL = 512;
  public static final int FLAG_MESSAGE = 1024;
  public static final int FLAG_LABEL = 2048;
  public static final int FLAG_HIT = 4096;
  public static final int PHASE_IDLE = 0;
  public static final int PHASE_PLAY = 1;
  public static final int PHASE_LAND = 2;
  public static final int PHASE_FLY = 3;
  public static final int PHASE_SPAWN = 4;
  public static final int PHASE_FIRE = 5;
  public static final int PHASE_HURT = 6;
  public static final int PHASE_GAME_DONE = 7;
  public static final int PHASE_GAME_LOST = 8;
  public static final int PHASE_WORLD_DONE = 9;
  public static final int PHASE_INTRO = 10;
  public static final int PHASE_ESCAPE = 11;
  public static final int PHASE_BONUS = 12;
  public static final int PHASE_CLEAR = 13;
  public static final int PHASE_PAUSE2 = 14;
  public static final int PHASE_ENTRY = 15;
  public static final int PHASE_GAME_OVER = 16;
  public static final int PHASE_LEVEL_UP = 17;
  public static final int PHASE_LIFE_LOST = 18;
  public static final int PHASE_LAST_LIFE_LOST = 19;
  public static final int PHASE_LAST_LEVEL_UP = 20;
  public static final int PHASE_WORLD_UP = 21;
  public static final int PHASE_BOSS_EXIT = 22;
  public int phase = 0;
  public static final int SHOT_SPEED = 4;
  public static final int SHOT_LIMIT = 16;
  public static final int SCROLL_STEP = 4;
  static final int BOSS_STEP = 4;
  static final int ENEMY_FIRE_CHANCE = 4;
  static final int ENEMY_SPEED = 3;
  static final int BOMB_COUNT = 2;
  static final int LIFE_START = 6;
  static final int SCORE_BASE = 20;
  /**
   * Change bits gathered during one update and zeroed by it, so bits set between calls by
   * movePlayer or firePlayerBullet are reported with the next frame.
   */
  int flags = 0;
  Point playerSize = new Point(16, 10);
  Point enemyBulletSize = new Point(8, 8);
  /**
   * Hitboxes are offsets from a shot's corner, and a hit needs the whole hitbox inside the
   * target's rectangle, not mere overlap.
   */
  Bounds enemyBulletHitbox = new Bounds(3, 3, 4, 4);
  Point playerBulletSize = new Point(6, 8);
  Bounds playerBulletHitbox = new Bounds(1, 1, 4, 6);
  Point enemySize = new Point(16, 14);
  Point bossSize = new Point(27, 12);
  public Actor[] playerBullets;
  public Actor[] enemyBullets;
  public Enemy[] enemies;
  public Enemy bonus;
  public Actor player = new Actor();
  public Actor scroll = new Actor();
  int frame = 1;
  int nextBonusFrame;
  int nextFireFrame;
  int messageEndFrame = 0;
  int levelMapFrame = 0;
  Random random = new Random();
  GameState gameState;

  /**
   * Each active player shot is tested against the sixteen walkers and then, as index 16, against
   * the bonus flyer; only states 4, 5 and 22 can be hit, and the inner break lets one shot score
   * on at most one target. A state 5 walker needs two hits: the first makes it state 4 for 10
   * points, the second makes it the rising state 3 for 5 more.
   */
  void checkPlayerHits()
  {
    for (int i = 0; i < 4; i++)
    {
      Actor shot = this.playerBullets[i];
      if (shot.state == 0)
        continue;
      for (int j = 0; j < 17; j++)
      {
        Enemy target = j < 16 ? this.enemies[j] : this.bonus;
        Point targetSize = j < 16 ? this.enemySize : this.bossSize;
        if ((target.state != 4) && (
          (target.state != 5) && 
          (target.state != 22)))
          continue;
        if ((shot.x + this.playerBulletHitbox.left >= target.x) && 
          (shot.x + this.playerBulletHitbox.right <= target.x + targetSize.x) && 
          (shot.y + this.playerBulletHitbox.top >= target.y) && 
          (shot.y + this.playerBulletHitbox.bottom <= target.y + targetSize.y))
        {
          shot.state = 0;
          switch (target.state)
          {
          case 4:
            target.state = 3;
            target.deathY = target.y;
            this.gameState.score += 5;
            this.flags |= FLAG_SCORE;
            break;
          case 5:
            target.state = 4;
            this.gameState.score += 10;
            this.flags |= FLAG_SCORE;
            break;
          case 22:
            target.state = 3;
            // Shift binds after minus, so for the flyer this is (27 - 12) >> 1 = 7, which moves
            // its rising position 7 right and 7 up.
            int offset = targetSize.x - targetSize.y >> 1;
            target.x += offset;
            target.y -= offset;
            this.gameState.score += 100;
            this.flags |= FLAG_SCORE;
          }
          break;
        }
      }
    }
  }

  /**
   * Needs PHASE_PLAY and a passed 4-frame cooldown, and takes the first idle slot; with four shots
   * in flight it returns false and leaves the cooldown as it was. (16 - 6) >> 1 = 5 centres the
   * shot at player.x + 5, just above the player.
   */
  public boolean firePlayerBullet()
  {
    boolean fired = false;
    if ((this.phase != PHASE_PLAY) || (this.frame < this.nextFireFrame))
      return fired;
    for (int i = 0; i < 4; i++)
    {
      Actor shot = this.playerBullets[i];
      if (shot.state != 0)
        continue;
      shot.state = 6;
      shot.x = (this.player.x + (this.playerSize.x - this.playerBulletSize.x >> 1));
      shot.y = (this.player.y - this.playerBulletSize.y);
      this.flags |= FLAG_SHOT;
      this.nextFireFrame = (this.frame + 4);
      fired = true;
      break;
    }
    return fired;
  }

  /**
   * Idles every shot and enemy. With resetPlayer the player is centred at x = (128 - 16) / 2 = 56
   * and parked just below the screen at y = 138 in state 0, ready for updatePlayerEntry; without
   * it the player keeps its place and state so that updatePlayerState can sink it.
   */
  void resetWorld(boolean resetPlayer)
  {
    for (int i = 0; i < 4; i++)
    {
      this.playerBullets[i].state = 0;
    }
    for (int j = 0; j < 4; j++)
    {
      this.enemyBullets[j].state = 0;
    }
    for (int k = 0; k < 16; k++)
    {
      this.enemies[k].state = 0;
    }
    this.bonus.state = 0;
    if (resetPlayer)
    {
      this.player.x = ((128 - this.playerSize.x) / 2);
      this.player.y = (128 + this.playerSize.y);
      this.player.state = 0;
    }
    this.scroll.x = 16;
    this.scroll.y = 128;
    this.scroll.state = 0;
    this.flags |= FLAG_MESSAGE | FLAG_ENERGY | FLAG_LIVES | FLAG_SCORE;
  }

  public GameWorld(GameState gameState)
  {
    this.gameState = gameState;
    this.playerBullets = new Actor[4];
    this.enemyBullets = new Actor[4];
    this.enemies = new Enemy[16];
    for (int i = 0; i < 4; i++)
      this.playerBullets[i] = new Actor();
    for (int j = 0; j < 4; j++)
      this.enemyBullets[j] = new Actor();
    for (int k = 0; k < 16; k++)
      this.enemies[k] = new Enemy();
    this.bonus = new Enemy();
  }

  public void movePlayer(int delta)
  {
    // The whole sprite must stay on screen, so with width 16 the accepted x range is 0 to 111; a
    // move that would cross an edge is dropped, not clamped.
    if ((this.player.x + delta >= 0) && (this.player.x + delta + this.playerSize.x < 128))
    {
      this.player.x += delta;
      this.flags |= FLAG_MOVE;
    }
  }

  void spawnEnemies()
  {
    int rightLimit = 119 + this.enemySize.x;
    // Rows of eight are laid 17 pixels apart, starting at y = 38 and each 20 pixels lower: the
    // first runs leftward from x = 115 to -4, the next from -3 to 116. enemyCount must not exceed
    // the 16 slots.
    int startX = 131 - this.enemySize.x;
    int rowY = 38;
    int direction = 3;
    int step = -1;
    for (int index = 0; index < this.gameState.enemyCount; index++)
    {
      this.enemies[index].x = startX;
      this.enemies[index].y = rowY;
      this.enemies[index].direction = direction;
      this.enemies[index].state = (index < this.gameState.maleCount ? 5 : 4);
      // every eighth enemy starts a new row moving the other way
      if (index % 8 == 7)
      {
        direction = direction == 3 ? 1 : 3;
        rowY += 20;
        step = -step;
        startX = step == 1 ? -3 : 131 - this.enemySize.x;
      }
      else
      {
        startX += step * 17;
      }
    }
    this.nextBonusFrame = (this.frame + this.gameState.queenDelay);
    this.player.y = (128 - this.playerSize.y);
    this.player.state = 6;
    this.phase = PHASE_PLAY;
  }

  /**
   * State 11 slides the message up 6 pixels a frame from 128 to 64; state 13 holds it for 20
   * frames and raises FLAG_LEVEL once, about two frames in; state 12 slides it down until it
   * passes 128 and then starts PHASE_ENTRY.
   */
  void updateScroll()
  {
    switch (this.scroll.state)
    {
    case 0:
      this.scroll.y = 128;
      this.scroll.state = 11;
      break;
    case 11:
      if (this.scroll.y - 6 <= 64)
      {
        this.scroll.y = 64;
        this.scroll.state = 13;
        this.messageEndFrame = (this.frame + 20);
        this.levelMapFrame = (this.frame + 2);
      }
      else
      {
        this.scroll.y -= 6;
      }
      break;
    case 12:
      if (this.scroll.y > 128)
      {
        this.scroll.state = 0;
        this.phase = PHASE_ENTRY;
      }
      else
      {
        this.scroll.y += 6;
      }
      break;
    case 13:
      if (this.frame > this.messageEndFrame)
      {
        this.scroll.state = 12;
      }
      else if (this.frame > this.levelMapFrame)
      {
        // Moving the deadline far ahead keeps FLAG_LEVEL to one raise per hold.
        this.levelMapFrame = (this.frame + 100000);
        this.flags |= FLAG_LEVEL;
      }
      break;
    }
    this.flags |= FLAG_MESSAGE;
  }

  void checkEnemyBulletHits()
  {
    for (int i = 0; i < 4; i++)
    {
      Actor shot = this.enemyBullets[i];
      if ((shot.state != 0) && 
        (shot.x + this.enemyBulletHitbox.left >= this.player.x) && 
        (shot.x + this.enemyBulletHitbox.right <= this.player.x + this.playerSize.x) && 
        (shot.y + this.enemyBulletHitbox.top >= this.player.y) && 
        (shot.y + this.enemyBulletHitbox.bottom <= this.player.y + this.playerSize.y))
      {
        shot.state = 0;
        // The result of loseEnergy picks the outcome: 0 costs only energy, 1 costs a life and
        // leads to PHASE_LIFE_LOST, 2 is the last life; any other value just removes the shot.
        switch (this.gameState.loseEnergy())
        {
        case 0:
          this.flags |= FLAG_HIT | FLAG_ENERGY;
          break;
        case 1:
          this.flags |= FLAG_HIT | FLAG_LIVES | FLAG_ENERGY;
          // resetWorld(false) clears the board but leaves the player in state 6 for
          // updatePlayerState to sink.
          resetWorld(false);
          this.phase = PHASE_LIFE_LOST;
          break;
        case 2:
          this.flags |= FLAG_HIT;
          resetWorld(false);
          this.phase = PHASE_LAST_LIFE_LOST;
        }
      }
    }
  }

  /**
   * Starts the flyer just off the side it enters from, at y = 16: x = -27 when moving right
   * (direction 1), x = 127 when moving left.
   */
  void spawnBonus()
  {
    if (this.bonus.state == 0)
    {
      int direction = ((this.random.nextInt() & 0x1) == 1 ? 1 : 3);
      this.bonus.x = (direction == 1 ? -this.bossSize.x : 127);
      this.bonus.y = 16;
      this.bonus.state = 22;
      this.bonus.direction = direction;
      // Moves the deadline out of reach, so only the next spawnEnemies re-arms the flyer.
      this.nextBonusFrame = (this.frame + 1000000);
    }
  }

  /**
   * The returned bits are the only record of this frame's changes, because flags is zeroed before
   * returning; frame advances even in phases that do nothing.
   */
  public int update()
    throws Exception
  {
    switch (this.phase)
    {
    case PHASE_PLAY:
      updateEntities();
      break;
    case PHASE_INTRO:
      updateScroll();
      break;
    case PHASE_ENTRY:
      updatePlayerEntry();
      break;
    case PHASE_LEVEL_UP:
    case PHASE_LIFE_LOST:
    case PHASE_LAST_LIFE_LOST:
    case PHASE_LAST_LEVEL_UP:
    case PHASE_WORLD_UP:
      updatePlayerState();
      break;
    }
    this.frame += 1;
    int result = this.flags;
    this.flags = 0;
    return result;
  }

  /**
   * State 6 becomes the sinking state 12 after one frame, and the player then drops 1 pixel a
   * frame until y passes 138, which takes 21 frames from row 118. Only the game-ending branches
   * save, with canResume cleared, and a failed save propagates out of update.
   */
  void updatePlayerState()
    throws Exception
  {
    switch (this.player.state)
    {
    case 6:
      this.player.state = 12;
      break;
    case 12:
      this.player.y += 1;
      if (this.player.y > 128 + this.playerSize.y)
        switch (this.phase)
        {
        case PHASE_LEVEL_UP:
        case PHASE_LIFE_LOST:
          startGame();
          break;
        case PHASE_LAST_LIFE_LOST:
          this.phase = PHASE_GAME_LOST;
          this.gameState.canResume = false;
          this.gameState.save();
          break;
        case PHASE_LAST_LEVEL_UP:
          this.phase = PHASE_GAME_DONE;
          this.gameState.canResume = false;
          this.gameState.save();
          break;
        case PHASE_WORLD_UP:
          this.phase = PHASE_WORLD_DONE;
        }
      break;
    }
  }

  /**
   * Places the player at y = 138 and raises it 1 pixel a frame to y = 118, which takes 20 frames,
   * then hands over to spawnEnemies.
   */
  void updatePlayerEntry()
  {
    switch (this.player.state)
    {
    case 0:
      this.player.y = (128 + this.playerSize.y);
      this.player.state = 11;
      break;
    case 11:
      this.player.y -= 1;
      if (this.player.y <= 128 - this.playerSize.y)
      {
        this.player.state = 6;
        spawnEnemies();
      }
      break;
    }
  }

  /**
   * Only an enemy fully inside the screen may fire. The first idle slot gets a shot at x + (16 -
   * 8) / 2 = x + 4 and y + 14; if all four slots are busy, nothing fires.
   */
  void fireEnemyBullet(int index)
  {
    if ((this.enemies[index].x <= 0) || (this.enemies[index].x + this.enemySize.x >= 128))
      return;
    for (int i = 0; i < 4; i++)
    {
      Actor shot = this.enemyBullets[i];
      if (shot.state != 0)
        continue;
      shot.state = 6;
      shot.x = (this.enemies[index].x + (this.enemySize.x - this.enemyBulletSize.x) / 2);
      shot.y = (this.enemies[index].y + this.enemySize.y);
      this.flags |= FLAG_ACID;
      return;
    }
  }

  public void startGame()
  {
    resetWorld(true);
    this.phase = PHASE_INTRO;
    this.flags |= FLAG_LABEL;
  }

  void updateEntities()
    throws Exception
  {
    for (int i = 0; i < 4; i++)
    {
      Actor shot = this.playerBullets[i];
      if (shot.state == 6)
      {
        shot.y -= SHOT_SPEED;
        if (shot.y + this.playerBulletSize.y < 0)
          shot.state = 0;
        this.flags |= FLAG_SHOT;
      }
    }
    for (int j = 0; j < 4; j++)
    {
      Actor shot = this.enemyBullets[j];
      if (shot.state == 6)
      {
        shot.y += 3;
        if (shot.y + this.enemyBulletSize.y > 128)
          shot.state = 0;
        this.flags |= FLAG_ACID;
      }
    }
    int active = 0;
    for (int index = 0; index < 17; index++)
    {
      Enemy enemy = index < 16 ? this.enemies[index] : this.bonus;
      Point size = index < 16 ? this.enemySize : this.bossSize;
      switch (enemy.state)
      {
      case 3:
        // The dying state 3 rises at enemySpeed until it is fully above the top; walkers may still
        // fire while rising, but the flyer never does.
        enemy.y -= this.gameState.enemySpeed;
        if (enemy.y + size.y < 0)
        {
          enemy.state = 0;
        }
        else if (((this.random.nextInt() & 0xFFFF) % this.gameState.fireOdds == 0) && (index < 16))
        {
          fireEnemyBullet(index);
        }
        this.flags |= FLAG_DEATH;
        active = 1;
        break;
      case 4:
      case 5:
        enemy.x += (enemy.direction == 1 ? this.gameState.enemySpeed : -this.gameState.enemySpeed);
        // bounce off the screen edge and drop one row
        if ((enemy.x + size.x < 0) || (enemy.x > 128))
        {
          // Only walkers fully off screen bounce, and they are reflected about the edge: moving
          // right at x = 130 gives 256 - 130 = 126, and moving left at x = -18 gives -(-18 + 16) -
          // 16 = -14.
          enemy.x = (enemy.direction == 1 ? 
            128 - (enemy.x - 128) : 
            -(enemy.x + size.x) - size.x);
          enemy.direction = (enemy.direction == 1 ? 3 : 1);
          enemy.y += 20;
        }
        // A walker whose bottom passes the player's top row at 118 while it overlaps the player
        // horizontally costs a life; loseLife results 1 and 2 end as shot hits do, and other
        // results change nothing.
        if ((enemy.y + size.y > 128 - this.playerSize.y) && (enemy.x < this.player.x + this.playerSize.x) && (enemy.x + size.x > this.player.x))
          switch (this.gameState.loseLife())
          {
          case 1:
            this.flags |= FLAG_HIT | FLAG_LIVES | FLAG_ENERGY;
            resetWorld(false);
            this.phase = PHASE_LIFE_LOST;
            break;
          case 2:
            this.flags |= FLAG_HIT;
            resetWorld(false);
            this.phase = PHASE_LAST_LIFE_LOST;
          }
        this.flags |= FLAG_ENEMY;
        // nextInt() & 0xFFFF is never negative, which gives about a 1 in fireOdds chance per
        // frame; fireOdds must not be zero.
        if ((this.random.nextInt() & 0xFFFF) % this.gameState.fireOdds == 0)
        {
          fireEnemyBullet(index);
        }
        active = 1;
        break;
      case 22:
        enemy.x += (enemy.direction == 1 ? this.gameState.queenSpeed : -this.gameState.queenSpeed);
        if ((enemy.x + size.x < 0) || (enemy.x > 128))
          enemy.state = 0;
        this.flags |= FLAG_ENEMY;
        active = 1;
      }
    }
    if (this.frame > this.nextBonusFrame)
      spawnBonus();
    // Hit tests run only in frames where a shot moved or fired. The board counts as cleared only
    // in a frame with no shot activity and no walker or flyer in a live state, including the
    // rising state 3.
    if ((this.flags & (FLAG_SHOT | FLAG_ACID)) > 0)
    {
      checkPlayerHits();
      checkEnemyBulletHits();
    }
    else if (active == 0)
    {
      // 0 plays another level, 4 is the final level and 3 finishes a world; any other result
      // leaves the game in PHASE_PLAY.
      switch (this.gameState.advanceLevel())
      {
      case 0:
        this.phase = PHASE_LEVEL_UP;
        break;
      case 4:
        resetWorld(false);
        this.phase = PHASE_LAST_LEVEL_UP;
        break;
      case 3:
        this.phase = PHASE_WORLD_UP;
        break;
      }
    }
  }

  /**
   * A Point with an integer state, where 0 means idle in every array of GameWorld; as an inner
   * class it needs an enclosing GameWorld.
   */
  public class Actor extends Point
  {
    public int state = 0;

    public Actor()
    {
      super(0, 0);
    }

    public Actor(int x, int y)
    {
      super(x, y);
    }
  }

  /**
   * In updateEntities, direction 1 moves right and any other value moves left; deathY holds the y
   * at which a state 4 walker was killed.
   */
  public class Enemy extends GameWorld.Actor
  {
    public int direction = 0;
    public int deathY;

    public Enemy()
    {
      super();
    }

    public void printLabeled(String label)
    {
      System.err.println(label + ": orientation=" + this.direction + " state=" + this.state + " x=" + this.x + " y=" + this.y);
    }
  }
}
