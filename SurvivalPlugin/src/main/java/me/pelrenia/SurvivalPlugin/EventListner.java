/*
 * Enforces the game rules through three Bukkit event handlers that share the plugin's Running
 * flag, Players list and Spawn with its commands. When a listed player quits or dies, their name
 * is removed from Players. If one name is then left, it is announced as the winner, every online
 * player is teleported to Spawn and Running is cleared. While a game runs, breaking a block whose
 * ID is not in the allowed list is cancelled.
 */
package me.pelrenia.SurvivalPlugin;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventListner implements Listener {
    SurvivalPlugin Instance;
    ArrayList<Integer> AllowedBlocks;
    /**
     * Keeps the plugin reference and the ID list as given; onEnable builds that list once and
     * passes it here.
     */
    public EventListner(SurvivalPlugin Instance, ArrayList<Integer> AllowedBlocks)
    {
        this.Instance= Instance;
        this.AllowedBlocks = AllowedBlocks;

    }
   @EventHandler(priority = EventPriority.HIGH)
   public void onLogout(PlayerQuitEvent event)
    {
        if(!Instance.Running)
        {
            return ;
        }
        String name = event.getPlayer().getName();
         if(Instance.Players.contains(name))
         {
             Bukkit.broadcastMessage(ChatColor.RED+name+"  quit and is no longer in the game!");
             Instance.Players.remove(name);
             // The win test runs only right after a removal; with three players, the second
             // removal leaves one name and ends the game.
             if(Instance.Players.size()==1)
             {
                 Bukkit.broadcastMessage(ChatColor.GOLD+Instance.Players.get(0)+ " has won the game!");
                 for(Player onplay:Bukkit.getServer().getOnlinePlayers())
                 {
                     if(onplay.getName().equals(Instance.Players.get(0)))
                     {
                         onplay.setDisplayName(ChatColor.GOLD+"[Winner]"+ChatColor.WHITE+onplay.getName());
                     }
                     // Every online player, the winner included, is moved to Spawn.
                     onplay.teleport(Instance.Spawn);
                 }
                 Instance.Running =false;
             }
         }
    }
    @EventHandler(priority = EventPriority.HIGH)
    public void onDeath(EntityDeathEvent event)
    {
        if(!Instance.Running)
        {
            return ;
        }
        // Only player deaths count; other entity deaths are ignored.
        if(event.getEntityType()== EntityType.PLAYER)
        {
            Player play = (Player)event.getEntity();
            if(Instance.Players.contains(play.getName()))
            {
            Bukkit.broadcastMessage(ChatColor.RED+play.getName()+"  died and is no longer in the game!");
            // Only deaths set the [Dead] tag; players who quit in onLogout keep their display
            // name.
            play.setDisplayName(ChatColor.RED+"[Dead]"+ChatColor.WHITE+play.getName());
            Instance.Players.remove(play.getName());

                if(Instance.Players.size()==1)
                {
                    //WINNER!
                    Bukkit.broadcastMessage(ChatColor.GOLD+Instance.Players.get(0)+ " has won the game!");
                    for(Player onplay:Bukkit.getServer().getOnlinePlayers())
                    {
                        if(onplay.getName().equals(Instance.Players.get(0)))
                        {
                            onplay.setDisplayName(ChatColor.GOLD+"[Winner]"+ChatColor.WHITE+onplay.getName());
                        }
                        onplay.teleport(Instance.Spawn);
                    }
                    Instance.Running =false;
                    return ;


                }
            }
        }

    }
    @EventHandler(priority = EventPriority.HIGH)
    public void onBlockKill(BlockBreakEvent event)
    {
        if(!Instance.Running)
        {
            return ;
        }
        if(event.getPlayer()==null)
        {
            return ;
        }

         // getTypeId returns an int that is autoboxed to Integer, so contains compares it by value
         // with the list's Integer entries.
         if(!AllowedBlocks.contains(event.getBlock().getTypeId()))
         {
             // Cancelling leaves the block in place, and the player is told why.
             event.setCancelled(true);
             event.getPlayer().sendMessage(ChatColor.RED+"You may not destroy this block !");
         }
    }
}
